package app.contract

import app.mvp.MvpPresenter
import app.ui.list.PagedListView
import com.quarevel.alliance.model.bean.TransactionCollectBean
import com.quarevel.alliance.network.common.RequestPage

/**
 * 交易汇总契约。
 */
interface TransactionCollectContract {
    /**
     * The summary total comes through this callback, separate from the paged rows that go through
     * PagedListView.
     */
    interface TransactionCollectView : PagedListView {
        fun onQueryTransactionCollectSuccess(total: TransactionCollectBean)
    }

    interface TransactionCollectPresenter : MvpPresenter<TransactionCollectView> {
        /**
         * Only date is required; a null merId, merName or tradeNo is passed on as a null filter.
         */
        fun queryTransactionList(
            date: String,
            merId: String?,
            merName: String?,
            tradeNo: String?,
            requestPage: RequestPage
        )

        fun queryTransactionSummary(date: String, merId: String)
    }
}
