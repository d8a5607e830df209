/*
 * Sends a logout request for a phone number and tells the view that logout succeeded once the call
 * ends, whatever its outcome.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.LogoutContract
import app.model.SessionCache

import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class LogoutPresenter : BasePresenter<LogoutContract.LogoutView>(),
        LogoutContract.LogoutPresenter {

    override fun logout(tel: String) {
        api.logout(tel, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onLogoutSuccess()
            }

            // A failed request still clears the cached user and app config and reports success, so
            // the view always leaves the signed-in state. The success path clears nothing here.
            override fun onFail(errorCode: Int, errorMsg: String) {
                SessionCache.setLocalUser(null)
                SessionCache.setAppConfig(null)
                view.onLogoutSuccess()
            }
        })
    }
}
