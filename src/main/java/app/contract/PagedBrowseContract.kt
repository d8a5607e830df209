package app.contract

import app.ui.list.PagedListView
import app.mvp.BasePresenter2
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for a paged browse list with an optional keyword.
 */
interface PagedBrowseContract {

    interface Presenter : BasePresenter2<View2> {

        fun queryPagedBrowse(keyword: String?, page: RequestPage)
    }

    interface View2 : PagedListView
}
