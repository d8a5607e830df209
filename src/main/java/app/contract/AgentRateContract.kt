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
         * A null id queries without choosing one agent; the date range is always needed.
         */
        fun queryAgentRate(id:String?,startDate:String,endDate:String)

        fun submitAgentRate(request:SetAgentRateRequest)

    }

    interface View : BaseView {

        fun onQueryRateSuccess(data: AgentRateBean)

        fun onSubmitSuccess()
    }
}
