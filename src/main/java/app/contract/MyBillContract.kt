/*
 * Declares a bill query with no arguments: the result reaches the view through queryMyBillSuccess
 * as a single MyBillBean.
 */
package app.contract

import app.mvp.MvpPresenter
import app.mvp.BaseView
import com.quarevel.alliance.model.bean.MyBillBean

/**
 * 我的账单契约。
 */
interface MyBillContract {
    interface MyBillView : BaseView {
        /**
         * 查询我的账单回调
         */
        fun queryMyBillSuccess(bill: MyBillBean)
    }

    interface MyBillPresenter : MvpPresenter<MyBillView> {
        /**
         * 查询我的账单
         */
        fun queryMyBill()
    }
}
