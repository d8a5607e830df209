package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter

/**
 * Contract for requesting a captcha and checking an account or phone.
 */
interface CaptchaContract {

    interface Presenter : MvpPresenter<View> {

        fun requestCaptcha(phone: String, type: String)

        fun checkCaptcha(phone: String, captcha: String)

        fun checkPhone(phone: String)
    }

    interface View : BaseView {

        fun onGetCaptchaSuccess()

        fun onCheckCaptchaSuccess()

        /**
         * Reports the result of checkPhone; false means the check did not pass.
         */
        fun onCheckSuccess(check: Boolean)

        fun onAgreement()

        fun onPrivacyPolicy()
    }
}
