/*
 * Binds a presenter that queries a rate by agent and type and sends a SetRateRequest through
 * updateRate or submitRate to its view.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.RateBean
import com.quarevel.alliance.model.bean.request.SetRateRequest

interface RateContract {

    interface Presenter : MvpPresenter<View> {

        fun queryRate(agentId: String, type: String)

        /**
         * updateRate and submitRate take the same request type, and only onSubmitSuccess is
         * declared as a result callback.
         */
        fun updateRate(request: SetRateRequest)

        fun submitRate(request: SetRateRequest)
    }

    interface View : BaseView {

        fun onQueryRateSuccess(rate: RateBean)

        fun onSubmitSuccess()
    }
}
