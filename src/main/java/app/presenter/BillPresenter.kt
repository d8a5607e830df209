/*
 * Loads paged lists of agent bill payments in two kinds: goods bills and assessment bills. Each
 * query passes the optional phone and name filters and the request page to the api inherited from
 * BasePresenter. An anonymous BaseObserver then routes the outcome to the view. Success goes to
 * onLoadDataSuccess with the rows and the response page, and failure goes to onLoadDataFail with
 * the error code and message.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.BillPaymentContract

import com.quarevel.alliance.model.bean.CheckBillAgentListBean
import com.quarevel.alliance.model.bean.GoodsBillAgentListBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage

import java.util.ArrayList

class BillPresenter : BasePresenter<BillPaymentContract.View>(),
        BillPaymentContract.Presenter {

    override fun queryGoodsBillPayments(
            tel: String?,
            name: String?,
            page: RequestPage
    ) {
        api.queryAgentGoodsBillPaymentList(
                tel,
                name,
                page,
                object : BaseObserver<ArrayList<GoodsBillAgentListBean>>(view, false) {
                    override fun onSuccess(t: ArrayList<GoodsBillAgentListBean>, page: ResponsePage?) {
                        // The server response must carry paging info. A null page throws at !! and
                        // never reaches the view.
                        view.onLoadDataSuccess(t, page!!)
                    }

                    override fun onFail(errorCode: Int, errorMsg: String) {
                        // BaseObserver's own failure handling runs first, and then the view also
                        // gets the code and message. DevicePresenter skips the super call.
                        super.onFail(errorCode, errorMsg)
                        view.onLoadDataFail(errorCode, errorMsg)
                    }
                })
    }


    /**
     * Same flow as queryGoodsBillPayments but queries the assessment bill list.
     */
    override fun queryCheckBillPayments(
            tel: String?,
            name: String?,
            page: RequestPage
    ) {
        api.queryAgentAssessBillPaymentList(
                tel,
                name,
                page,
                object : BaseObserver<ArrayList<CheckBillAgentListBean>>(view, false) {
                    override fun onSuccess(
                            t: ArrayList<CheckBillAgentListBean>,
                            page: ResponsePage?
                    ) {
                        // The same rule applies here: a null response page throws before the view
                        // is called.
                        view.onLoadDataSuccess(t, page!!)
                    }

                    override fun onFail(errorCode: Int, errorMsg: String) {
                        super.onFail(errorCode, errorMsg)
                        view.onLoadDataFail(errorCode, errorMsg)
                    }
                })
    }
}
