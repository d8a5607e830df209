/*
 * Binds a presenter that changes a password from the old one and resets it by phone, code and a
 * confirmed new password to its view.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter

interface PasswordContract {

    interface Presenter : MvpPresenter<View> {

        fun changePassword(oldPassword: String, newPassword: String)

        fun resetPassword(
            phone: String,
            code: String,
            newPassword: String,
            confirmPassword: String
        )
    }

    interface View : BaseView {

        fun onChangSuccess()

        /**
         * The presenter shown declares no captcha request; this callback is part of the view type
         * alone.
         */
        fun onGetCaptchaSuccess()

    }
}
