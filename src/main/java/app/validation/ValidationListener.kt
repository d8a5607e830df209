/*
 * Used as a callback that rechecks whether FormValidator's submit button should be enabled.
 */
package app.validation

interface ValidationListener {
    fun onValidationChanged()
}
