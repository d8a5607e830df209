/*
 * Pairs a presenter with a single paged query that takes only a RequestPage with a PagedListView.
 */
package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

interface PagedRequestContract {

    interface Presenter : MvpPresenter<View> {

        fun queryPagedData(page: RequestPage)
    }

    interface View : PagedListView
}
