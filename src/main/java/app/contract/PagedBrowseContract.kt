package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for a paged browse list with an optional keyword.
 */
interface PagedBrowseContract {

    interface Presenter : MvpPresenter<View> {

        fun queryPagedBrowse(keyword: String?, page: RequestPage)
    }

    interface View : PagedListView
}
