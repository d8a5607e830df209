package app.presenter

import app.contract.AgentProfitContract
import app.mvp.BasePresenter

import com.quarevel.alliance.model.bean.EarningsDetailListBean
import com.quarevel.alliance.model.bean.request.EarningsDetailRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class EarningsDetailPresenter : BasePresenter<AgentProfitContract.View>(),
    AgentProfitContract.Presenter {
    /**
     * Sends the request as given and passes the result list to the view. Failures get only
     * BaseObserver's own handling.
     */
    override fun selectAgentProfit(data: EarningsDetailRequest) {
        api.selectAgentProfit(data, object :
            BaseObserver<ArrayList<EarningsDetailListBean>>(view, false) {
            override fun onSuccess(t: ArrayList<EarningsDetailListBean>, p: ResponsePage?) {
                view.onSelectAgentProfitSuccess(t)
            }
        })
    }
}
