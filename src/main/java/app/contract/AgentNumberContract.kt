package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.AgentNumberBean

/**
 * Contract for the agent count screen.
 */
interface AgentNumberContract {

    interface Presenter : BasePresenter2<View2> {

        fun queryAgentNumber()
    }

    interface View2 : BaseView {

        fun onGetAgentNumberSuccess(data: AgentNumberBean)

    }
}
