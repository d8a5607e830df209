/*
 * Presenter for invoice authentication. Its picture upload first gets a temporary storage token
 * and then uploads with that token. InvoiceUploadCallback passes the resulting path on to the
 * view.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.EntryContract
import com.quarevel.alliance.model.bean.EntryBean
import com.quarevel.alliance.model.bean.StsTokenBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.OSSHttpUtil
import com.quarevel.alliance.network.common.ResponsePage
import java.util.ArrayList

/**
 * queryEntries lists the entries of a category; uploadPicture uploads the invoice picture.
 */
class InvoiceAuthPresenterImpl : BasePresenter<EntryContract.View>(), EntryContract.Presenter {

    override fun queryEntries(categoryCode: String) {
        api.queryEntry(categoryCode, object : BaseObserver<ArrayList<EntryBean>>(view, false) {
            override fun onSuccess(t: ArrayList<EntryBean>, page: ResponsePage?) {
                view.onQueryEntrySuccess(t)
            }
        })
    }

    override fun uploadPicture(filePath: String) {

        api.getStsToken(object : BaseObserver<StsTokenBean>(view, true) {
            override fun onSuccess(t: StsTokenBean, page: ResponsePage?) {
                val ossHttpUtil = OSSHttpUtil(app, t)
                // The side is null because invoices have none, and the key is "invoice/" plus the
                // current time in milliseconds. Unlike the id-card upload, no loading indicator is
                // shown, and the callback hides none.
                ossHttpUtil.asyncUpLoad(null, "invoice/" + System.currentTimeMillis(),
                        filePath, InvoiceUploadCallback(this@InvoiceAuthPresenterImpl))
            }

            // Only a failure to get the token reaches this point. Upload failures arrive through
            // InvoiceUploadCallback.onUploadFailure instead.
            override fun onFail(errorCode: Int, errorMsg: String) {
                view.showErrorMsg(errorCode, "图片上传失败")
            }
        })
    }

    /**
     * The nullable id and the three strings are forwarded unchanged, and success only notifies the
     * view.
     */
    override fun authInvoice(id: String?, payTaxType: String, taxPoint: String, picUrl: String) {
        api.invoiceAuth(id, payTaxType, taxPoint, picUrl, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onInvoiceAuthSuccess()
            }
        })
    }
}
