package app.presenter

import android.os.Handler
import android.os.Looper
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardResult

/**
 * Adapts OCR callbacks. Results go to the caller's listener and errors go to the view, both on the
 * main thread.
 */
class IdCardOcrListener(private val listener: OnResultListener<IDCardResult>,
                        private val presenter: IdCardPresenterImpl) : OnResultListener<IDCardResult> {
    override fun onResult(result: IDCardResult) {
        // A null result is dropped, so the caller gets neither a result nor an error.
        if (result != null) {
            Handler(Looper.getMainLooper()).post { listener.onResult(result) }
        }
    }

    override fun onError(error: OCRError) {
        Handler(Looper.getMainLooper()).post { presenter.view.showErrorMsg(error.errorCode, error.message.toString()) }
    }
}
