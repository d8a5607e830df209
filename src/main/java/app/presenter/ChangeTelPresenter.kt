package app.presenter

import app.mvp.BasePresenter
import app.contract.PasswordContract
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

/**
 * Presenter for changing the bound phone number: sends the SMS code to the new number, then
 * submits the change.
 */
class ChangeTelPresenter : BasePresenter<PasswordContract.View>() {

    fun getCaptcha(tel: String) {
        // The code goes to the number given here. That number is the one changeTel later receives
        // as newPhone, and the code is also passed to changeTel.
        api.getCaptcha(tel, CAPTCHA_TYPE, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onGetCaptchaSuccess()
            }
        })
    }

    fun changeTel(password: String, phone: String, newPhone: String, code: String) {
        api.changeTel(password, phone, newPhone, code, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onChangSuccess()
            }
        })
    }

    companion object {
        /** SMS code type for changing the phone number, next to AppEnum's 01 to 03. */
        const val CAPTCHA_TYPE = "04"
    }
}
