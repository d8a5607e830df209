package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.CheckBillAmountBean

/**
 * Contract for the check bill amount of a date.
 */
interface CheckBillContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * A null date is allowed and leaves the date unset in the query.
         */
        fun queryCheckBillAmount(date: String?)
    }

    interface View : BaseView {

        fun onGetCheckBillAmountSuccess(amount: CheckBillAmountBean)

    }
}
