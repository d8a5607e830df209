/*
 * Declares bill creation for a merchant: the presenter sends a type and an array of device ids,
 * and the view hears only success.
 */
package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView

/**
 * 提交账单契约
 *
 */
interface CreateBillContract {
    interface CreateBillView: BaseView {

        /**
         * 提交账单回调
         */
        fun onCreateBillSuccess()
    }

    interface CreateBillPresenter : MvpPresenter<CreateBillView> {

        /**
         * 创建账单
         */
        fun createBill(merchantId: String, type: String, deviceId: IntArray)
    }
}
