// Stand-in for the Baidu OCR UI module (not served): where the camera screen saves its photo.
package com.baidu.ocr.ui.util

import android.content.Context
import java.io.File

object FileUtil {

    /** One file in the app's private files folder, reused by every capture. */
    @JvmStatic
    fun getSaveFile(context: Context?): File {
        checkNotNull(context) { "FileUtil.getSaveFile needs a context" }
        return File(context.filesDir, "pic.jpg")
    }
}
