package app.contract

import app.ui.list.PagedListView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.RevenueRecordCollectBean
import com.quarevel.alliance.network.common.RequestPage

interface RevenueRecordContract {

    interface Presenter : BasePresenter2<View2> {

        /**
         * A null endDate leaves the range open at the end.
         */
        fun queryRevenueRecords(startDate: String, endDate: String?, page: RequestPage)

        /**
         * Loads the totals for the same range, returned through
         * onQueryRevenueRecordCollectSuccess.
         */
        fun collectRevenue(startDate: String, endDate: String?)
    }

    interface View2 : PagedListView {

        fun onQueryRevenueRecordCollectSuccess(amount: RevenueRecordCollectBean)
    }
}
