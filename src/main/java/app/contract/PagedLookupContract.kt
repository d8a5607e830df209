package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

interface PagedLookupContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * A null keyword loads records without a search filter.
         */
        fun queryPagedRecord(keyword: String?, page: RequestPage)
    }

    interface View : PagedListView
}
