// Stand-in for the Baidu OCR SDK (not served on Maven Central), a cloud service: it answers every
// recognition, on the main thread, as a service that found no text in the photo (an ID card with no
// fields, a bank card with no number, a licence whose three fields are empty), so the callers' own
// code runs on and the user types the fields. No access token can be had. Only the calls made here.
package com.baidu.ocr.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import java.io.File

class OCR private constructor(context: Context) {

    private val appContext: Context = context.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())

    /** No token can be had: there is no OCR service to sign in to. */
    fun initAccessTokenWithAkSk(listener: OnResultListener<AccessToken>, context: Context, ak: String, sk: String) {
        // The context and keys are ignored. The real SDK sends them in a token request.
        fail(listener, ERROR_NO_SERVICE, "文字识别服务不可用，无法获取授权")
    }

    fun recognizeIDCard(params: IDCardParams, listener: OnResultListener<IDCardResult>) {
        recognize(params.getImageFile(), listener) { IDCardResult() }
    }

    fun recognizeBankCard(params: BankCardParams, listener: OnResultListener<BankCardResult>) {
        recognize(params.getImageFile(), listener) { BankCardResult() }
    }

    fun recognizeBusinessLicense(params: OcrRequestParams, listener: OnResultListener<OcrResponseResult>) {
        recognize(params.getImageFile(), listener) { OcrResponseResult(NO_LICENCE_TEXT) }
    }

    /** A missing photo is an error; any photo gets [nothingFound], the answer with no text in it. */
    private fun <T> recognize(image: File?, listener: OnResultListener<T>, nothingFound: () -> T) {
        if (image == null || !image.isFile) {
            fail(listener, ERROR_NO_IMAGE, "图片文件不存在")
        } else {
            // Posted rather than called inline, so the listener runs after the request call has
            // returned, as an asynchronous answer would.
            mainHandler.post { listener.onResult(nothingFound()) }
        }
    }

    private fun <T> fail(listener: OnResultListener<T>, code: Int, message: String) {
        mainHandler.post { listener.onError(OCRError(code, message)) }
    }

    companion object {
        private const val ERROR_NO_SERVICE = 1
        private const val ERROR_NO_IMAGE = 2

        /** The licence answer (the JSON that Words reads) when none of its three fields was read. */
        private const val NO_LICENCE_TEXT =
            """{"words_result":{"社会信用代码":{"words":""},"单位名称":{"words":""},"有效期":{"words":""}}}"""

        @Volatile
        private var instance: OCR? = null

        @JvmStatic
        fun getInstance(context: Context): OCR =
            instance ?: synchronized(this) { instance ?: OCR(context).also { instance = it } }
    }
}
