/*
 * Binds a presenter that queries entries by type, uploads a picture and authorizes an invoice to a
 * view with one success callback for each of these three calls.
 */
package app.contract

import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.EntryBean
import java.util.ArrayList

interface EntryContract {

    interface Presenter : MvpPresenter<View> {

        fun queryEntries(type: String)

        fun uploadPicture(picPath: String)

        /**
         * Only invoiceNo may be null; title, account and code are required.
         */
        fun authInvoice(invoiceNo: String?, title: String, account: String, code: String)
    }

    interface View : BaseView {

        fun onQueryEntrySuccess(table: ArrayList<EntryBean>)

        fun onUploadSuccess(picPath: String)

        fun onInvoiceAuthSuccess()
    }
}
