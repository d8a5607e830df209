package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.AgentRateBean
import com.quarevel.alliance.model.bean.request.SetAgentRateRequest

/**
 * Contract for reading and setting an agent's rate.
 */
interface AgentRateContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * A null agentId queries without choosing one agent; policy and product are always needed.
         */
        fun queryAgentRate(agentId:String?,policyId:String,produceId:String)

        fun submitAgentRate(request:SetAgentRateRequest)

    }

    interface View : BaseView {

        fun onQueryRateSuccess(data: AgentRateBean)

        fun onSubmitSuccess()
    }
}
