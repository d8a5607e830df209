/*
 * Requests one page of assessment bills for an agent. It passes the returned list and the server's
 * paging data to the view, which can then tell whether more pages follow.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.CheckBillListContract
import com.quarevel.alliance.model.bean.CheckBillListBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

class CheckBillPresenter : BasePresenter<CheckBillListContract.View>(), CheckBillListContract.Presenter {

    override fun queryCheckBillPage(agentId: String?, page: RequestPage) {
        api.queryAssessBillList(
            agentId,
            page,
            object : BaseObserver<ArrayList<CheckBillListBean>>(view, false) {
                override fun onSuccess(t: ArrayList<CheckBillListBean>, page: ResponsePage?) {
                    // The response must carry paging data, because a null page throws here instead
                    // of reaching the view.
                    view.onLoadDataSuccess(t, page!!)
                }
            })
    }

}
