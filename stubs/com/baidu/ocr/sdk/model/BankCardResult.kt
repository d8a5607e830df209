// Stand-in for the Baidu OCR SDK (not served on Maven Central): a bank card recognition result
// (the stand-in's has no number).
package com.baidu.ocr.sdk.model

class BankCardResult(val bankCardNumber: String? = null)
