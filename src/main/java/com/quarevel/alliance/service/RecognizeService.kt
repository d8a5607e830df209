package com.quarevel.alliance.service

import android.content.Context
import app.util.ToastUtil
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.quarevel.alliance.App
import java.io.File

/**
 * Recognises a photographed bank card or business licence through Baidu OCR. The listener gets
 * only a recognised result; a failure is shown to the user as a toast with the OCR message.
 */
object RecognizeService {

    /**
     * Hands the recognised card number to the listener.
     */
    fun recognizeBankCard(context: Context?, filePath: String, listener: (String) -> Unit) {
        val ctx = context ?: App.context
        val params = BankCardParams()
        params.setImageFile(File(filePath))
        OCR.getInstance(ctx).recognizeBankCard(params, object : OnResultListener<BankCardResult> {
            override fun onResult(result: BankCardResult) {
                result.bankCardNumber?.let(listener)
            }

            override fun onError(error: OCRError) {
                ToastUtil.show(ctx, error.message ?: "识别失败")
            }
        })
    }

    /**
     * Hands the service's raw JSON answer (the licence fields) to the listener.
     */
    fun recognizeBusinessLicense(context: Context?, filePath: String, listener: (String) -> Unit) {
        val ctx = context ?: App.context
        val params = OcrRequestParams()
        params.setImageFile(File(filePath))
        OCR.getInstance(ctx).recognizeBusinessLicense(params, object : OnResultListener<OcrResponseResult> {
            override fun onResult(result: OcrResponseResult) {
                result.jsonRes?.let(listener)
            }

            override fun onError(error: OCRError) {
                ToastUtil.show(ctx, error.message ?: "识别失败")
            }
        })
    }
}
