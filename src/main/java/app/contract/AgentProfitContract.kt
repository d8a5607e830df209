package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.EarningsDetailListBean
import com.quarevel.alliance.model.bean.request.EarningsDetailRequest
import java.util.ArrayList

/**
 * Contract for reading an agent's profit details.
 */
interface AgentProfitContract {

    interface Presenter : BasePresenter2<View2> {

        fun selectAgentProfit(request: EarningsDetailRequest)
    }

    interface View2 : BaseView {

        /**
         * Receives the whole result list from one request.
         */
        fun onSelectAgentProfitSuccess(amount: ArrayList<EarningsDetailListBean>)
    }
}
