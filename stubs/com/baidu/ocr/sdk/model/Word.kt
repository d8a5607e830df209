// Stand-in for the Baidu OCR SDK (not served on Maven Central): one recognised field's text.
package com.baidu.ocr.sdk.model

class Word(val words: String)
