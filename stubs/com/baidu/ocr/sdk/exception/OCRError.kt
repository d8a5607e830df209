// Stand-in for the Baidu OCR SDK (not served on Maven Central): the error an OCR call reports,
// with a numeric code and a message.
package com.baidu.ocr.sdk.exception

class OCRError(val errorCode: Int, message: String) : Exception(message)
