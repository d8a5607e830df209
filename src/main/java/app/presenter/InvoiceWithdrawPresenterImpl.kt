/*
 * Presenter that loads the withdraw orders tied to an invoice time. The invoiceTime string is
 * forwarded unchanged to the api, and the list is passed directly to the view.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.InvoiceWithdrawContract
import com.quarevel.alliance.model.bean.InvoiceWithdrawOrderBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage
import java.util.ArrayList

class InvoiceWithdrawPresenterImpl : BasePresenter<InvoiceWithdrawContract.View>(), InvoiceWithdrawContract.Presenter {

    override fun queryInvoiceWithdrawOrders(invoiceTime: String) {
        api.queryInvoiceWithdrawOrders(invoiceTime, object : BaseObserver<ArrayList<InvoiceWithdrawOrderBean>>(view, false) {
            override fun onSuccess(t: ArrayList<InvoiceWithdrawOrderBean>, page: ResponsePage?) {
                view.onQueryInvoiceWithdrawOrdersSuccess(t)
            }
        })
    }
}
