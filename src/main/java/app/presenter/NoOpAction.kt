/*
 * Zero-argument callback that does nothing, used where a non-null action is needed.
 */
package app.presenter

object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
