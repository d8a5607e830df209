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
         * txnNum and accDefStatus are required; a null agent or date is passed on as a
         * null filter.
         */
        fun queryDeductionDetails(
            agentId: String?,
            txnNum: String,
            accDefStatus: String,
            startDate: String?,
            endDate: String?,
            requestPage: RequestPage
        )
    }
}
