/*
 * Pairs a presenter that queries invoice authorization, unbinds it by debitNo and lists invoice
 * records with a view that gets one callback for each call.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.InvoiceAuthBean
import com.quarevel.alliance.model.bean.InvoiceRecordBean
import java.util.ArrayList

interface InvoiceAuthContract {

    interface Presenter : MvpPresenter<View> {

        fun queryInvoiceAuth()

        /**
         * debitNo picks which authorization is unbound.
         */
        fun unbindAuth(debitNo: String)

        fun queryInvoiceRecords()
    }

    interface View : BaseView {

        fun onQueryInvoiceAuthSuccess(bean: InvoiceAuthBean)

        fun onAuthUnBundleSuccess()

        fun onQueryInvoiceRecordSuccess(record: ArrayList<InvoiceRecordBean>)
    }
}
