/*
 * Loads one page of goods bills for an agent and passes the list and paging info to the view;
 * agentId may be null.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.GoodsBillListContract
import com.quarevel.alliance.model.bean.GoodsBIllBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

class GoodsBillListPresenter : BasePresenter<GoodsBillListContract.View>(), GoodsBillListContract.Presenter {
    override fun queryGoodsBillPage(agentId: String?, page: RequestPage) {
        api.queryGoodsBillList(agentId, page, object : BaseObserver<ArrayList<GoodsBIllBean>>(view, false) {
            override fun onSuccess(t: ArrayList<GoodsBIllBean>, page: ResponsePage?) {
                // page is asserted non-null. There is no onFail override here, so errors use
                // BaseObserver's default handling.
                view.onLoadDataSuccess(t, page!!)
            }
        })
    }
}
