package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

interface PagedEntryContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * Loads one page of entries of the given type.
         */
        fun queryPagedEntries(type: String, page: RequestPage)
    }

    interface View : PagedListView
}
