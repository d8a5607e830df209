// Stand-in for the Baidu OCR SDK (not served on Maven Central): an ID card recognition request.
// Only the setters IdCardPresenterImpl calls, and the image getter OCR reads.
package com.baidu.ocr.sdk.model

import java.io.File

class IDCardParams {

    private var imageFile: File? = null
    private var idCardSide: String? = null
    private var detectDirection = false
    private var imageQuality = 100

    fun getImageFile(): File? = imageFile

    fun setImageFile(imageFile: File?) {
        this.imageFile = imageFile
    }

    /** "front" or "back". */
    fun setIdCardSide(idCardSide: String?) {
        this.idCardSide = idCardSide
    }

    fun setDetectDirection(detectDirection: Boolean) {
        this.detectDirection = detectDirection
    }

    /** JPEG quality of the uploaded image, 0..100. */
    fun setImageQuality(imageQuality: Int) {
        this.imageQuality = imageQuality.coerceIn(0, 100)
    }
}
