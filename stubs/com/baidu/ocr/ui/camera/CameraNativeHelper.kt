// Stand-in for the Baidu OCR UI module (not served): the native ID-card quality checker. The
// stand-in camera loads no native model, so there is never anything to release.
package com.baidu.ocr.ui.camera

object CameraNativeHelper {

    @JvmStatic
    fun release() {
        // Nothing native was loaded by the stand-in camera.
    }
}
