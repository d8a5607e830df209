package app.contract

import app.ui.list.PagedListView
import app.mvp.BasePresenter2
import com.quarevel.alliance.network.common.RequestPage

interface PagedRequestContract {

    interface Presenter : BasePresenter2<View2> {

        /**
         * Loads one page; the view keeps the paging state.
         */
        fun queryPagedData(page: RequestPage)
    }

    interface View2 : PagedListView
}
