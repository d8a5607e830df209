/*
 * Pairs a transfer query driven by the filters of a TransferQueryRequest with a PagedListView that
 * shows the results.
 */
package app.contract

import app.mvp.MvpPresenter
import app.ui.list.PagedListView
import com.quarevel.alliance.model.bean.request.TransferQueryRequest
import com.quarevel.alliance.network.common.RequestPage

interface TransferQueryContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * page is nullable here, unlike the RequestPage of the other paged contracts.
         */
        fun queryTransfers(transferQueryBean: TransferQueryRequest, page: RequestPage?)
    }

    interface View : PagedListView
}
