package app.core.common.widget.dialog.listener

/**
 * The item chosen in a selection dialog.
 */
fun interface OnSelectListener<T> {
    /**
     * A fun interface, so a lambda taking the chosen item can implement it.
     */
    fun onConfirm(data: T)
}
