// Stand-in for update_app (not served on Maven Central): opens the system installer for a
// downloaded apk. Only installApp, which UpdateCallback calls.
package com.vector.update_app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object AppUpdateUtils {

    private const val APK_TYPE = "application/vnd.android.package-archive"

    /**
     * Starts an ACTION_VIEW of the apk. From Android 7 the file is shared through the FileProvider
     * "<package>.fileProvider" when the app declares one, else as a file:// URI.
     */
    @JvmStatic
    fun installApp(context: Context, appFile: File) {
        val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var uri = Uri.fromFile(appFile)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", appFile)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: IllegalArgumentException) {
                // No such provider declared: keep the file URI.
            }
        }
        intent.setDataAndType(uri, APK_TYPE)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
