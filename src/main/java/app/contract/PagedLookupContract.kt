package app.contract

import app.ui.list.PagedListView
import app.mvp.BasePresenter2
import com.quarevel.alliance.network.common.RequestPage

interface PagedLookupContract {

    interface Presenter : BasePresenter2<View2> {

        /**
         * A null keyword loads records without a search filter.
         */
        fun queryPagedRecord(keyword: String?, page: RequestPage)
    }

    interface View2 : PagedListView
}
