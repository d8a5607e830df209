// Stand-in for the Baidu OCR UI module's camera screen (not served): takes no photo; it writes a
// placeholder JPEG to the path given in KEY_OUTPUT_FILE_PATH and returns RESULT_OK with the same extras.
package com.baidu.ocr.ui.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CameraActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(KEY_OUTPUT_FILE_PATH)
        val contentType = intent.getStringExtra(KEY_CONTENT_TYPE) ?: CONTENT_TYPE_GENERAL
        if (path.isNullOrEmpty() || !writePlaceholder(File(path))) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent()
                .putExtra(KEY_OUTPUT_FILE_PATH, path)
                .putExtra(KEY_CONTENT_TYPE, contentType))
        }
        finish()
    }

    /** A grey card-sized (856x540) JPEG stands in for the photo. */
    private fun writePlaceholder(file: File): Boolean {
        val bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.LTGRAY)
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            bitmap.recycle()
        }
    }

    companion object {
        const val KEY_OUTPUT_FILE_PATH = "outputFilePath"
        const val KEY_CONTENT_TYPE = "contentType"

        const val CONTENT_TYPE_GENERAL = "general"
        const val CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront"
        const val CONTENT_TYPE_ID_CARD_BACK = "IDCardBack"
        const val CONTENT_TYPE_BANK_CARD = "bankCard"
    }
}
