/*
 * Lists an agent's policies page by page and opens a chosen policy for that agent.
 * queryAgentPolicy reports through onLoadDataSuccess or onLoadDataFail. openAgentPolicy reads the
 * product and policy ids from the chosen bean and, on success, hands that same bean back to the
 * view.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.AgentPolicyContract

import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

import java.util.ArrayList

class PolicyPresenter : BasePresenter<AgentPolicyContract.AgentPolicyView>(),
        AgentPolicyContract.AgentPolicyPresenter {

    override fun queryAgentPolicy(agentId: String?, page: RequestPage) {
        api.getPolicyList(agentId, null, page, object : BaseObserver<ArrayList<PolicyInfoBean>>(view, false) {
            override fun onSuccess(t: ArrayList<PolicyInfoBean>, page: ResponsePage?) {
                // A null response page throws at !!.
                view.onLoadDataSuccess(t, page!!)
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                view.onLoadDataFail(errorCode, errorMsg);
            }
        })
    }

    override fun openAgentPolicy(agentId: String?, data: PolicyInfoBean) {
        data.run {
            // Both ids must be set on the bean. A null throws here, before any request is sent.
            var produceId: String = this.produceId!!
            var policyId: String = this.policyId!!
            api.openAgentPolicy(agentId, produceId, policyId,
                    object : BaseObserver<Any?>(view, false) {
                        override fun onSuccess(t: Any?, page: ResponsePage?) {
                            // The original bean is returned, not server data, so the view can
                            // update the item the user picked.
                            view.onOpenAgentPolicySuccess(data)
                        }
                    })
        }
    }
}
