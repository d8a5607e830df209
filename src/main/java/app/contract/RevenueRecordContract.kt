/*
 * Pairs a paged revenue record query with a totals query over the same date range, and adds a
 * totals callback to the paged view.
 */
package app.contract

import app.ui.list.PagedListView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.RevenueRecordCollectBean
import com.quarevel.alliance.network.common.RequestPage

interface RevenueRecordContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * endDate may be null in both calls, while startDate is always required.
         */
        fun queryRevenueRecords(startDate: String, endDate: String?, page: RequestPage)

        fun collectRevenue(startDate: String, endDate: String?)
    }

    interface View : PagedListView {

        fun onQueryRevenueRecordCollectSuccess(amount: RevenueRecordCollectBean)
    }
}
