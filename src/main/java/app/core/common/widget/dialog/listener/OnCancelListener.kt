package app.core.common.widget.dialog.listener

/**
 * The cancel button of a dialog was pressed; implemented next to a ConfirmListener or an
 * EditListener by callers that want to hear it.
 */
interface OnCancelListener {
    /**
     * Carries no data, only that the cancel button was pressed.
     */
    fun onCancel()
}
