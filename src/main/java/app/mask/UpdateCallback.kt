/*
 * Receives download events, but only onFinish acts: it starts installing the downloaded file and
 * then finishes the context, which must therefore be an Activity or the cast fails.
 */
package app.mask

import android.app.Activity
import android.content.Context
import com.vector.update_app.utils.AppUpdateUtils
import com.vector.update_app.service.DownloadService
import java.io.File

class UpdateCallback(private val context: Context): DownloadService.DownloadCallback{
    override fun onStart() {
    }

    override fun onProgress(progress: Float, totalSize: Long) {
    }

    override fun setMax(totalSize: Long) {
    }

    override fun onFinish(file: File): Boolean {
        AppUpdateUtils.installApp(context, file)
        (context as Activity).finish()
        return true
    }

    override fun onError(msg: String) {
    }

    override fun onInstallAppAndAppOnForeground(file: File): Boolean {
        return false
    }
}
