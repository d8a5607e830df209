package app.core.common.ui.dialog.callback

/**
 * Hands data back to whoever opened the screen or dialog.
 */
fun interface DataCallback<T> {
    /**
     * A fun interface, so a lambda taking the T value can implement it.
     */
    fun onData(data: T)
}
