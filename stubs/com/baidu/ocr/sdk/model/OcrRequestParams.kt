// Stand-in for the Baidu OCR SDK (not served on Maven Central): a generic recognition request
// (the business licence one).
package com.baidu.ocr.sdk.model

import java.io.File

class OcrRequestParams {

    private var imageFile: File? = null

    fun getImageFile(): File? = imageFile

    fun setImageFile(imageFile: File?) {
        this.imageFile = imageFile
    }
}
