package app.core.common.widget.dialog.listener

/**
 * The confirm button of a dialog was pressed.
 */
fun interface ConfirmListener {
    /**
     * Carries no data; dialogs that return input use EditListener instead.
     */
    fun onConfirm()
}
