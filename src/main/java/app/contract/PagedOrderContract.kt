package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

interface PagedOrderContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * orderNo is always sent; a null start or end date leaves that side open.
         */
        fun queryPagedOrders(
            orderNo: String,
            startDate: String?,
            endDate: String?,
            page: RequestPage
        )
    }

    interface View : PagedListView
}
