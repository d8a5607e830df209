package app.contract

import app.mvp.BasePresenter2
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
     * The account to close is named by its token.
     */
    interface LogoutPresenter : BasePresenter2<LogoutView> {

        /**
         * 注销账户
         */
        fun logout(token: String)
    }
}
