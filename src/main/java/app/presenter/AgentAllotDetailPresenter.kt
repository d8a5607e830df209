/*
 * Loads the allot detail list for one agent through api.queryBillAllotList and hands the returned
 * list unchanged to the view's onLoadDataSuccess. Because onFail is not overridden, failures are
 * left to BaseObserver's default handling.
 */
package app.presenter

import app.contract.AllotDetailContract
import app.mvp.BasePresenter

import com.quarevel.alliance.model.bean.BillAllotDetailBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class AgentAllotDetailPresenter :
    BasePresenter<AllotDetailContract.View>(), AllotDetailContract.Presenter {

    override fun queryAllotDetails(agentId: String) {
        api.queryBillAllotList(agentId, object :
            BaseObserver<ArrayList<BillAllotDetailBean>>(view, false) {
            override fun onSuccess(data: ArrayList<BillAllotDetailBean>, page: ResponsePage?) {
                view.onLoadDataSuccess(data)
            }
        })
    }
}
