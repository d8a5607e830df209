package app.contract

import app.mvp.BaseView
import app.mvp.BasePresenter2
import com.quarevel.alliance.model.bean.InvoiceAuthBean
import com.quarevel.alliance.model.bean.InvoiceRecordBean
import java.util.ArrayList

/**
 * Contract for invoice sign-up state, unbinding and invoice records.
 */
interface InvoiceAuthContract {

    interface Presenter : BasePresenter2<View2> {

        fun queryInvoiceAuth()

        /**
         * Success is reported through onAuthUnBundleSuccess, with no data.
         */
        fun unbindAuth(debitNo: String)

        fun queryInvoiceRecords()
    }

    interface View2 : BaseView {

        fun onQueryInvoiceAuthSuccess(bean: InvoiceAuthBean)

        fun onAuthUnBundleSuccess()

        fun onQueryInvoiceRecordSuccess(record: ArrayList<InvoiceRecordBean>)
    }
}
