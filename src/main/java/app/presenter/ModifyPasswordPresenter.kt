/*
 * Sends the current password, the new one and its confirmation to the server in a single call,
 * then notifies the view when the change succeeds. Nothing here checks whether the new password
 * and its confirmation match.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.ModifyInfoContract
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class ModifyPasswordPresenter : BasePresenter<ModifyInfoContract.ModifyInfoView>(),
    ModifyInfoContract.ModifyInfoPresenter {

    override fun modifyPassword(password: String, newPassword: String, confirmPassword: String) {
        api.modifyPwd(password, newPassword, confirmPassword,
            object : BaseObserver<Any?>(view, true) {
                override fun onSuccess(t: Any?, page: ResponsePage?) {
                    view.onModifySuccess()
                }
            })
    }
}
