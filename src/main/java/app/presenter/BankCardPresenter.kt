/*
 * Loads the user's debit cards and unbinds one card by id. Each call sends an api request whose
 * BaseObserver passes a success to the matching view callback. The list query passes false as the
 * observer's second argument, and the unbind passes true.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.DebitCardContract
import com.quarevel.alliance.model.bean.DebitCardBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class BankCardPresenter : BasePresenter<DebitCardContract.DebitCardView>(),
    DebitCardContract.DebitCardPresenter {

    override fun queryDebitCardList() {
        api.queryDebitCard(object : BaseObserver<ArrayList<DebitCardBean>>(view, false) {
            override fun onSuccess(t: ArrayList<DebitCardBean>, page: ResponsePage?) {
                view.onQueryDebitCardListSuccess(t)
            }
        })
    }

    override fun unbindDebitCard(id: String) {
        // The unbind returns no payload that is used here, so the view is only told that the
        // unbind finished.
        api.unbindDebitCard(id, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onUnbindDebitCardSuccess()
            }
        })

    }

}
