package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2

/**
 * Declared as a class, unlike the other contracts; only its inner interfaces are used.
 */
class LoginContract {

    interface Presenter : BasePresenter2<View2> {

        /**
         * Null when no account has been stored.
         */
        fun getAccount(): String?

        fun loadCaptcha(phone: String?)

        fun login(phone: String, code: String)
    }

    interface View2 : BaseView {

        fun onLoginSuccess()
    }
}
