/*
 * Asks the API for the agent count summary and passes the returned AgentNumberBean straight to the
 * view. There is no onFail override, so failures go through BaseObserver's own handling.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.AgentNumberContract
import com.quarevel.alliance.model.bean.AgentNumberBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

/**
 * 代理商数量统计
 */
class AgentNumberPresenter : BasePresenter<AgentNumberContract.View>(), AgentNumberContract.Presenter {
    override fun queryAgentNumber() {
        api.agentNumber(object : BaseObserver<AgentNumberBean>(view, false) {
            override fun onSuccess(t: AgentNumberBean, page: ResponsePage?) {
                view.onGetAgentNumberSuccess(t)
            }
        })
    }
}
