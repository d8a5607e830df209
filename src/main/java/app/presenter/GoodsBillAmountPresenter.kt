/*
 * Loads an agent's goods bill amount for the view and sends a verifying payment for a given
 * amount; each call reports success through its own view callback. Neither observer overrides
 * onFail, so errors go through BaseObserver's default handling.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.GoodsBillContract
import com.quarevel.alliance.model.bean.GoodsBillAmountBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class GoodsBillAmountPresenter : BasePresenter<GoodsBillContract.View>(), GoodsBillContract.Presenter {
    override fun queryGoodsBillAmount(agentId: String) {
        api.queryGoodsBillAmount(agentId, object : BaseObserver<GoodsBillAmountBean>(view, false) {
            override fun onSuccess(t: GoodsBillAmountBean, page: ResponsePage?) {
                view.onGetGoodsBillAmountSuccess(t)
            }
        })
    }

    override fun verifyPayment(agentId: String, verifyingAmount: String) {
        // verifyingAmount is forwarded as the String the caller supplied. The success payload is
        // ignored and only signals completion.
        api.verifyingPaymentBill(agentId, verifyingAmount, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onVerifyingPaymentBillSuccess()
            }
        })
    }

}
