package app.contract

import app.ui.list.PagedListView
import app.mvp.BasePresenter2
import com.quarevel.alliance.network.common.RequestPage

interface PagedEntryContract {

    interface Presenter : BasePresenter2<View2> {

        /**
         * Loads one page of entries of the given type.
         */
        fun queryPagedEntries(type: String, page: RequestPage)
    }

    interface View2 : PagedListView
}
