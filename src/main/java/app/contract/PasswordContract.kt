package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2

/**
 * Contract for changing the bound phone number: an SMS code to the new number, then the change.
 */
interface PasswordContract {

    interface Presenter : BasePresenter2<View2> {

        fun getCaptcha(tel: String)

        /**
         * Takes the login password, the old number, the new number and the code sent to it.
         */
        fun changeTel(
            password: String,
            phone: String,
            newPhone: String,
            code: String
        )
    }

    interface View2 : BaseView {

        fun onChangSuccess()

        fun onGetCaptchaSuccess()

    }
}
