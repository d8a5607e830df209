package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

interface RecordListContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * A null type leaves the bill list unfiltered.
         */
        fun queryPagedBill(type: String?, page: RequestPage)

        /**
         * A null end time or mobile leaves that filter off; status and type are always sent.
         */
        fun queryTransactionPage(
            sTime: String,
            eTime: String?,
            mobile: String?,
            status: String,
            type: String,
            page: RequestPage
        )
    }

    interface View : PagedListView
}
