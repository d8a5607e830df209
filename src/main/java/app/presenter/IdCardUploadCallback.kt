/*
 * Routes the outcome of an id-card storage upload to the view, each time hiding the loading
 * indicator that uploadIdCard showed before the upload started.
 */
package app.presenter

import app.contract.UploadPictureCallback

class IdCardUploadCallback(private val presenter: IdCardPresenterImpl) : UploadPictureCallback {
    override fun onUploadSuccess(side: String?, picPath: String) {
        presenter.view.hideLoading()
        presenter.view.onUploadSuccess(side, picPath)
    }

    override fun onUploadFailure(error: String) {
        presenter.view.hideLoading()
        presenter.view.showErrorMsg(-1, error)
    }
}
