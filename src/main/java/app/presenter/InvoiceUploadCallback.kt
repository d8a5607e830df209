/*
 * Forwards invoice upload outcomes to the view. The side is ignored, and failures are reported
 * with code -1.
 */
package app.presenter

import app.contract.UploadPictureCallback

class InvoiceUploadCallback(private val presenter: InvoiceAuthPresenterImpl) : UploadPictureCallback {
    override fun onUploadSuccess(side: String?, picPath: String) {
        presenter.view.onUploadSuccess(picPath)
    }

    override fun onUploadFailure(error: String) {
        presenter.view.showErrorMsg(-1, error)
    }
}
