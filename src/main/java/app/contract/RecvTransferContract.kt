package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.network.common.RequestPage

/**
 * Contract for paged received transfers; recvType is required and picks which kind is listed.
 */
interface RecvTransferContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * Loads one page of received transfers of the given receive type.
         */
        fun queryRecvTransferPage(recvType: String, page: RequestPage)
    }

    interface View : PagedListView
}
