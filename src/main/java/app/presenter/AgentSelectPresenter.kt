/*
 * Fetches pages of agents from two api endpoints and forwards every page to the same view
 * callbacks, so the view cannot tell which query produced it. loadAgentList packs its filter and
 * sort arguments into an AgentListRequest, while loadUnverifiedAgents sends only a user name. Both
 * pass the caller's RequestPage through unchanged. The class is open, so it may be subclassed.
 */
package app.presenter

import app.contract.AgentListContract
import app.mvp.BasePresenter

import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.request.AgentListRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

open class AgentSelectPresenter :
    BasePresenter<AgentListContract.View>(),
    AgentListContract.Presenter {

    override fun loadAgentList(
        identStatus: String,
        agentName: String?,
        contactNo: String?,
        sortField: String,
        sortType: String,
        page: RequestPage
    ) {
        // Named arguments map each parameter to the matching AgentListRequest field, and agentName
        // and contactNo may be null.
        api.getAgentList(
            AgentListRequest(
                identStatus=identStatus,
                agentName=agentName,
                contactNo=contactNo,
                sortField=sortField,
                sortType=sortType
            ), page, object :
                BaseObserver<List<AgentInfoBean>>(view, false) {
                override fun onSuccess(t: List<AgentInfoBean>, page: ResponsePage?) {
                    // Requires the response to carry paging info, because the !! throws if
                    // ResponsePage is null. The same holds in loadUnverifiedAgents.
                    view.onLoadDataSuccess(t, page!!)
                }

                // Does not call super.onFail, so only the view's own failure handler runs. The
                // same applies to loadUnverifiedAgents.
                override fun onFail(errorCode: Int, errorMsg: String) {
                    view.onLoadDataFail(errorCode, errorMsg)
                }
            })
    }

    override fun loadUnverifiedAgents(userName: String?, page: RequestPage) {
        api.getAgentNoVerityList(userName, page, object :
            BaseObserver<List<AgentInfoBean>>(view, false) {
            override fun onSuccess(t: List<AgentInfoBean>, page: ResponsePage?) {
                view.onLoadDataSuccess(t, page!!)
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }
}
