/*
 * Loads revenue records for a date and an optional income type in two forms. queryRevenueRecords
 * fetches one page of entries for a list, and collectRevenue fetches a single summary bean for the
 * same filters. Each result goes to its own view callback.
 */
package app.presenter

import app.contract.RevenueRecordContract
import app.mvp.BasePresenter

import com.quarevel.alliance.model.bean.EarningsListBean
import com.quarevel.alliance.model.bean.RevenueRecordCollectBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

class RevenueRecordPresenter : BasePresenter<RevenueRecordContract.View>(),
    RevenueRecordContract.Presenter {
    override fun queryRevenueRecords(date: String, incomeType: String?, page: RequestPage) {
        api.queryRevenueRecord(date, incomeType, page, object :
            BaseObserver<ArrayList<EarningsListBean>>(view, false) {
            override fun onSuccess(t: ArrayList<EarningsListBean>, p: ResponsePage?) {
                // The !! requires the response to include paging info.
                view.onLoadDataSuccess(t, p!!)
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                // Default failure handling runs before the view's onLoadDataFail, so both take
                // effect.
                super.onFail(errorCode, errorMsg)
                view.onLoadDataFail(errorCode, errorMsg)
            }
        })
    }

    override fun collectRevenue(date: String, incomeType: String?) {
        api.queryRevenueRecordCollect(date, incomeType, object :
            BaseObserver<RevenueRecordCollectBean>(view, false) {
            override fun onSuccess(t: RevenueRecordCollectBean, p: ResponsePage?) {
                view.onQueryRevenueRecordCollectSuccess(t)
            }
        })
    }
}
