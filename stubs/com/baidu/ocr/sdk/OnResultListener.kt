// Stand-in for the Baidu OCR SDK (not served on Maven Central): the callback of every OCR call.
// The stand-in OCR calls it on the main thread.
package com.baidu.ocr.sdk

import com.baidu.ocr.sdk.exception.OCRError

interface OnResultListener<T> {
    fun onResult(result: T)

    fun onError(error: OCRError)
}
