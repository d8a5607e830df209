package app.core.common.widget.dialog.listener

import com.quarevel.alliance.widget.dialog.MJDialog

/**
 * The confirm button of an edit dialog: first the trimmed text, then the dialog, which the
 * listener dismisses when it accepts the text.
 */
interface EditListener {
    /**
     * Gets the trimmed text before onComplete is called with the dialog.
     */
    fun onInput(text: String)

    fun onComplete(dialog: MJDialog)
}
