/*
 * Submits a payment bill made of an agent id, the unpaid amount and the selected allot ids, and
 * tells the view once the server accepts it. The response body is not used.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.CreateBillContract
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class CreateBillPresenter : BasePresenter<CreateBillContract.CreateBillView>(),
    CreateBillContract.CreateBillPresenter {

    override fun createBill(agentId: String, unPayAmount: String, allotIdList: IntArray) {
        api.createPaymentBill(agentId, unPayAmount, allotIdList, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onCreateBillSuccess()
            }
        })
    }
}
