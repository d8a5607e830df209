package app.contract

import app.ui.list.PagedListView
import app.mvp.BasePresenter2
import com.quarevel.alliance.network.common.RequestPage

interface PagedInvoiceContract {

    interface Presenter : BasePresenter2<View2> {

        /**
         * Loads one page of invoices of the given type.
         */
        fun queryPagedInvoices(type: String, page: RequestPage)
    }

    interface View2 : PagedListView
}
