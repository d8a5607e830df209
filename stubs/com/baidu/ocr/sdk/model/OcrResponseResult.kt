// Stand-in for the Baidu OCR SDK (not served on Maven Central): a generic recognition result, the
// service's JSON answer.
package com.baidu.ocr.sdk.model

class OcrResponseResult(val jsonRes: String? = null)
