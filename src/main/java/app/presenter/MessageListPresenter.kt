package app.presenter

import app.base.BasePresenter
import app.contract.PagedListContract
import com.quarevel.alliance.model.bean.MessageBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

class MessageListPresenter : BasePresenter<PagedListContract.PagedListView>(),
    PagedListContract.PagedListPresenter {

    /**
     * Every page result is passed straight to the view, which handles adding pages and detecting
     * the end.
     */
    override fun loadPagedList(page: RequestPage) {
        model.queryMessage(page, object : BaseObserver<ArrayList<MessageBean>>(view, false) {
            override fun onSuccess(t: ArrayList<MessageBean>, page: ResponsePage) {
                view.onLoadDataSuccess(t, page)
            }
        })

    }

}
