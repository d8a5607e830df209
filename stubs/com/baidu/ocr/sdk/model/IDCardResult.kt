// Stand-in for the Baidu OCR SDK (not served on Maven Central): an ID card recognition result
// (the stand-in's has no fields). Only the fields the auth screens read.
package com.baidu.ocr.sdk.model

class IDCardResult(
    val jsonRes: String? = null,
    val name: Word? = null,
    val idNumber: Word? = null,
    val expiryDate: Word? = null
)
