package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

interface PagedInvoiceContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * Loads one page of invoices of the given type.
         */
        fun queryPagedInvoices(type: String, page: RequestPage)
    }

    interface View : PagedListView
}
