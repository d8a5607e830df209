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
     * type names which field of the merchant is set to value.
     */
    interface ModifyInfoPresenter : MvpPresenter<ModifyInfoView> {
        /**
         * 修改信息
         */
        fun modifyInfo(merchantId: String, type: String, value: String)
    }
}
