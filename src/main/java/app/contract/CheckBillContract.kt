package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.CheckBillAmountBean

/**
 * Contract for the check bill amount of an agent.
 */
interface CheckBillContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * A null agentId is allowed and leaves the agent unset in the query.
         */
        fun queryCheckBillAmount(agentId: String?)
    }

    interface View : BaseView {

        fun onGetCheckBillAmountSuccess(amount: CheckBillAmountBean)

    }
}
