/*
 * Fetches the assessment bill amount for one agent through the shared api and passes the answer
 * straight to the view.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.CheckBillContract
import com.quarevel.alliance.model.bean.CheckBillAmountBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

/**
 * 考核账单金额
 */
class AssessBillPresenterImpl : BasePresenter<CheckBillContract.View>(), CheckBillContract.Presenter {

    override fun queryCheckBillAmount(agentId: String?) {
        // No onFail is overridden, so failures take BaseObserver's default path; a null agentId is
        // passed on as it is.
        api.queryAssessBillAmount(agentId, object : BaseObserver<CheckBillAmountBean>(view, false) {
            override fun onSuccess(t: CheckBillAmountBean, page: ResponsePage?) {
                view.onGetCheckBillAmountSuccess(t)
            }
        })
    }
}
