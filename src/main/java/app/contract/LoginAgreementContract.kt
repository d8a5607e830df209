/*
 * Binds a presenter for login by phone and code, which also sends codes and builds the privacy
 * text, to a view with login and agreement callbacks.
 */
package app.contract

import android.text.SpannableString
import app.mvp.BaseView
import app.mvp.MvpPresenter

interface LoginAgreementContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * Returns the text directly instead of passing it through a View callback.
         */
        fun buildPrivacyText(): SpannableString

        fun sendCode(phone: String?)

        fun login(phone: String, code: String)

        fun getPhone(): String?
    }

    interface View : BaseView {

        fun onLoginSuccess()

        fun onAgreement()

        fun onPrivacyPolicy()
    }
}
