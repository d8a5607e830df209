// Stand-in for the Baidu OCR SDK (not served on Maven Central): an ID card recognition request.
// Only the setters IdCardPresenterImpl calls, and the image getter OCR reads; the stand-in reads
// nothing else of the request.
package com.baidu.ocr.sdk.model

import java.io.File

class IDCardParams {

    private var imageFile: File? = null

    fun getImageFile(): File? = imageFile

    fun setImageFile(imageFile: File?) {
        this.imageFile = imageFile
    }

    /** "front" or "back". */
    fun setIdCardSide(idCardSide: String?) {
    }

    /**
     * These three setters keep nothing in this stub, unlike the SDK's IDCardParams, which keeps
     * them for the request.
     */
    fun setDetectDirection(detectDirection: Boolean) {
    }

    /** JPEG quality of the uploaded image, 0..100. */
    fun setImageQuality(imageQuality: Int) {
    }
}
