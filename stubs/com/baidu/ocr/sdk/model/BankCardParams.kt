// Stand-in for the Baidu OCR SDK (not served on Maven Central): a bank card recognition request.
package com.baidu.ocr.sdk.model

import java.io.File

class BankCardParams {

    private var imageFile: File? = null

    fun getImageFile(): File? = imageFile

    fun setImageFile(imageFile: File?) {
        this.imageFile = imageFile
    }
}
