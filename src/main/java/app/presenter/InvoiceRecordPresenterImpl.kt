/*
 * Presenter for the invoice authentication screen. It loads the current authentication and the
 * invoice record list, and it unbinds an authentication. Each call hands the server result
 * straight to a matching view callback.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.InvoiceAuthContract
import com.quarevel.alliance.model.bean.InvoiceAuthBean
import com.quarevel.alliance.model.bean.InvoiceRecordBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage
import java.util.ArrayList

class InvoiceRecordPresenterImpl : BasePresenter<InvoiceAuthContract.View>(), InvoiceAuthContract.Presenter {

    override fun queryInvoiceAuth() {
        api.invoiceAuthQuery(object : BaseObserver<InvoiceAuthBean>(view, false) {
            override fun onSuccess(t: InvoiceAuthBean, page: ResponsePage?) {
                view.onQueryInvoiceAuthSuccess(t)
            }
        })
    }

    override fun queryInvoiceRecords() {
        api.queryInvoiceRecord(object : BaseObserver<ArrayList<InvoiceRecordBean>>(view, false) {
            override fun onSuccess(t: ArrayList<InvoiceRecordBean>, page: ResponsePage?) {
                view.onQueryInvoiceRecordSuccess(t)
            }
        })
    }

    /**
     * Unlike the two queries, this observer is built with true, the same flag the other
     * submit-style calls in these presenters use.
     */
    override fun unbindAuth(id: String) {
        api.authUnBundle(id, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onAuthUnBundleSuccess()
            }
        })
    }

}
