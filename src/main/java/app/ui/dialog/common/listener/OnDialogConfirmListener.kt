package app.ui.dialog.common.listener

/**
 * Save or cancel of an inline edit, with the data the save applies to.
 */
interface OnDialogConfirmListener<T> {
    /**
     * data is what the save applies to; onCancel carries nothing.
     */
    fun onConfirm(data: T)

    fun onCancel()
}
