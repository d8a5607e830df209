/*
 * Declared as a class with no members of its own, it only nests the Presenter and View used for
 * login by phone and code.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter

class LoginContract {

    interface Presenter : MvpPresenter<View> {

        fun getAccount(): String?

        fun loadCaptcha(phone: String?)

        fun login(phone: String, code: String)
    }

    interface View : BaseView {

        fun onLoginSuccess()
    }
}
