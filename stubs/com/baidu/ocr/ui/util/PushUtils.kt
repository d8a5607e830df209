// Stand-in for a helper MainActivity imports from the Baidu OCR UI package (not served): reads a
// <meta-data> value of the application from the manifest.
package com.baidu.ocr.ui.util

import android.content.Context
import android.content.pm.PackageManager

object PushUtils {

    /** The application's meta-data value named name, as text, or null when absent. */
    @JvmStatic
    fun getMetaValue(context: Context, name: String): String? = try {
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(name)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
