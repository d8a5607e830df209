package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView

/**
 *
 * 修改信息契约
 */
interface ModifyInfoContract {
    interface ModifyInfoView : BaseView {
        /**
         * 修改回调
         */
        fun onModifySuccess()
    }

    /**
     * The new password is sent together with its confirmation.
     */
    interface ModifyInfoPresenter : MvpPresenter<ModifyInfoView> {
        /**
         * 修改信息
         */
        fun modifyPassword(password: String, newPassword: String, confirmPassword: String)
    }
}
