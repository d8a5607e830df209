/*
 * Presenter that queries deduction details one page at a time and hands each page of results, with
 * its paging info, to the transaction query view.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.TransactionQueryContract
import com.quarevel.alliance.model.bean.DeductionDetailBean
import com.quarevel.alliance.model.bean.request.DeductionDetailRequest
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

class DeductionDetailPresenter : BasePresenter<TransactionQueryContract.TransactionQueryView>(),TransactionQueryContract.TransactionQueryPresenter {
      override fun queryDeductionDetails(
        agentId: String?,
        txnNum: String,
        accDefStatus: String,
        startDate: String?,
        endDate: String?,
        page: RequestPage
    ) {
        // The request's first field is always null and its fifth is fixed to "O". Only the agent,
        // transaction number, status and date range come from the caller.
        api.queryDeductionDetail(
            DeductionDetailRequest(
                null, agentId,
                txnNum, accDefStatus, "O", startDate, endDate
            ), page, object : BaseObserver<ArrayList<DeductionDetailBean>>(view, false){
                override fun onSuccess(t: ArrayList<DeductionDetailBean>, page: ResponsePage?) {
                    // The response page is required: if it is null, the !! throws instead of
                    // reaching the view.
                    view.onLoadDataSuccess(t, page!!)
                }
            }
        )
    }
}
