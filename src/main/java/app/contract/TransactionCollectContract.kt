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
         * Only merchantId is required; a null time range or keyword is passed on as a null filter.
         */
        fun queryTransactionCollect(
            merchantId: String,
            beginTime: String?,
            endTime: String?,
            keyword: String?,
            requestPage: RequestPage
        )

        fun queryCollectDetail(collectId: String, date: String)
    }
}
