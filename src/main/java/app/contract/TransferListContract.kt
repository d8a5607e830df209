package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for paged transfers; allotType is required and picks which kind is listed.
 */
interface TransferListContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * Loads one page of transfers of the given allot type.
         */
        fun queryTransferPage(allotType: String, page: RequestPage)
    }

    interface View : PagedListView
}
