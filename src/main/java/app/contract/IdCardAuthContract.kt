/*
 * Binds an identity presenter to its view: it uploads a card side, runs Baidu OCR recognition, and
 * submits authentication through two calls that both take an AuthRequest.
 */
package app.contract

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.model.IDCardResult
import app.mvp.BaseView
import app.mvp.MvpPresenter
import com.quarevel.alliance.model.bean.request.AuthRequest

interface IdCardAuthContract {

    interface Presenter : MvpPresenter<View> {

        fun submitAuth(request: AuthRequest)

        fun uploadIdCard(side: String, filePath: String)

        /**
         * Unlike the other calls, this one delivers its result to the given OCR listener, not to a
         * View callback.
         */
        fun recognizeIdCard(side: String, filePath: String, listener: OnResultListener<IDCardResult>)

        fun submitIdCardAuth(request: AuthRequest)
    }

    interface View : BaseView {

        /**
         * side is nullable here, although uploadIdCard requires one.
         */
        fun onUploadSuccess(side: String?, filePath: String)

        fun onSubmitAuthSuccess()
    }
}
