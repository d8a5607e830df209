// Stand-in for the Baidu OCR SDK (not served on Maven Central): a generic recognition result, the
// service's JSON answer (which the stand-in never produces).
package com.baidu.ocr.sdk.model

class OcrResponseResult(val jsonRes: String? = null)
