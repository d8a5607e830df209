package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView

/**
 * 注销账户契约
 *
 */
interface LogoutContract {
    interface LogoutView : BaseView {

        /**
         * 注销回调
         */
        fun onLogoutSuccess()

        /**
         * 用户协议回调
         */
        fun onAgreement()
        /**
         * 隐私条款回调
         */
        fun onPrivacyPolicy()
    }

    /**
     * The account to close is named by its phone number.
     */
    interface LogoutPresenter : MvpPresenter<LogoutView> {

        /**
         * 注销账户
         */
        fun logout(tel: String)
    }
}
