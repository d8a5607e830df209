package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for a paged list that can be searched by keyword and filtered by controls.
 */
interface PagedQueryContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * Loads from the first page again; queryPage loads the page passed in.
         */
        fun refreshPage(keyword: String?, controls: String?, page: RequestPage)

        fun queryPage(keyword: String?, controls: String?, page: RequestPage)
    }

    interface View : PagedListView
}
