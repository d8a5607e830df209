/*
 * Shows the first failed rule's error message as a toast.
 */
package app.validation

import android.content.Context
import app.util.ToastUtil

class ToastFormValidator(val context: Context) : FormValidator() {

    /**
     *
     * @desc Toast验证失败 提示
     */
    override fun showError(validator: InputValidator?) {
        // A null validator or null message throws here.
        ToastUtil.show(context, validator?.getErrorMessage()!!)
    }
}
