package app.contract

import app.mvp.MvpPresenter
import app.ui.list.PagedListView
import com.quarevel.alliance.network.common.RequestPage

/**
 * 交易查询契约（查询参数、分页列表展示）。
 */
interface TransactionQueryContract {
    interface TransactionQueryView : PagedListView

    interface TransactionQueryPresenter : MvpPresenter<TransactionQueryView> {
        /**
         * beginTime and endTime are required; a null merchant, state or type is passed on as a
         * null filter.
         */
        fun queryTransactions(
            merchantId: String?,
            beginTime: String,
            endTime: String,
            transactionState: String?,
            transactionType: String?,
            requestPage: RequestPage
        )
    }
}
