package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.CheckBillAmountBean

/**
 * Contract for the check bill amount of a date.
 */
interface CheckBillContract {

    interface Presenter : BasePresenter2<View2> {

        /**
         * A null date is allowed and leaves the date unset in the query.
         */
        fun queryCheckBillAmount(date: String?)
    }

    interface View2 : BaseView {

        fun onGetCheckBillAmountSuccess(amount: CheckBillAmountBean)

    }
}
