package app.contract

import app.mvp.MvpPresenter
import app.ui.list.PagedListView
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.network.common.RequestPage

/**
 *
 * 政策新增契约
 */
interface AgentPolicyContract {
    interface AgentPolicyView : PagedListView {
        fun onOpenAgentPolicySuccess(data :PolicyInfoBean)
    }

    /**
     * A null agentId is passed on as a null filter; the opened policy comes back through
     * onOpenAgentPolicySuccess.
     */
    interface AgentPolicyPresenter : MvpPresenter<AgentPolicyView> {

        fun queryAgentPolicy(agentId:String?,requestPage: RequestPage)
        fun openAgentPolicy(agentId:String?,data :PolicyInfoBean)
    }
}
