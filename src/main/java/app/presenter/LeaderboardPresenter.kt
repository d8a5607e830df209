/*
 * Loads one page of the agent trading leaderboard for a collect type, optionally filtered by agent
 * name and phone, and forwards the results or errors to the view.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.LeaderboardContract
import com.quarevel.alliance.model.bean.LeaderboardBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

class LeaderboardPresenter : BasePresenter<LeaderboardContract.View>(), LeaderboardContract.Presenter {
    override fun queryLeaderboard(
        collectType: String,
        agentName: String?,
        tel: String?,
        page: RequestPage
    ) {
        // The API takes tel before agentName, the reverse of this method's parameter order. Keep
        // this argument order if either signature changes.
        api.queryAgentTradingWas(collectType, tel, agentName, page, object :
            BaseObserver<ArrayList<LeaderboardBean>>(view,  false) {
            override fun onSuccess(t: ArrayList<LeaderboardBean>, page: ResponsePage?) {
                view.onLoadDataSuccess(t, page!!)
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                // Runs the base error handling first, then lets the view react to the failed page
                // load.
                super.onFail(errorCode, errorMsg)
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }
}
