package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for a screen that can fill its list from several kinds of paged query.
 */
interface PagedRecordContract {

    interface Presenter : MvpPresenter<View> {

        fun queryPagedList(page: RequestPage)

        fun queryPagedSummary(page: RequestPage)

        fun queryPagedItems(itemType: String, page: RequestPage)

        /**
         * A null type leaves the records unfiltered by type.
         */
        fun queryPagedRecords(time: String, type: String?, page: RequestPage)

    }

    interface View : PagedListView
}
