/*
 * Loads one page of messages and passes them with the server's paging data to the generic
 * paged-list view. Because of this, the same view contract can serve any paged list.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.PagedListContract
import com.quarevel.alliance.model.bean.MessageBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

class MessageListPresenter : BasePresenter<PagedListContract.PagedDataView>(),
    PagedListContract.PagedListPresenter {

    override fun loadPagedList(page: RequestPage) {
        api.queryMessage(page, object : BaseObserver<ArrayList<MessageBean>>(view, false) {
            override fun onSuccess(t: ArrayList<MessageBean>, page: ResponsePage?) {
                // Paging data must be present, because a null page throws here.
                view.onLoadDataSuccess(t, page!!)
            }
        })

    }

}
