package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.RateBean
import com.quarevel.alliance.model.bean.request.SetRateRequest

/**
 * Contract for reading and setting an agent's rate.
 */
interface RateContract {

    interface Presenter : BasePresenter2<View2> {

        fun queryRate(agentId: String, type: String)

        /**
         * updateRate and submitRate both report success through onSubmitSuccess.
         */
        fun updateRate(request: SetRateRequest)

        fun submitRate(request: SetRateRequest)
    }

    interface View2 : BaseView {

        fun onQueryRateSuccess(rate: RateBean)

        fun onSubmitSuccess()
    }
}
