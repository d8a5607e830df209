// Stand-in for update_app (not served on Maven Central): runs an apk download through the bean's
// HttpManager and relays it to a DownloadCallback on the main thread; no Android Service, no notification.
package com.vector.update_app.service

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.vector.update_app.HttpManager
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.utils.AppUpdateUtils
import java.io.File

object DownloadService {

    interface DownloadCallback {
        fun onStart()

        /** progress: fraction done, 0..1; totalSize: bytes. */
        fun onProgress(progress: Float, totalSize: Long)

        /** The size in bytes, once known, before the first onProgress. */
        fun setMax(totalSize: Long)

        /** The apk is downloaded: true if the callback installs it itself, false to let the library open the installer. */
        fun onFinish(file: File): Boolean

        fun onError(msg: String)

        fun onInstallAppAndAppOnForeground(file: File): Boolean
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    internal fun download(context: Context, bean: UpdateAppBean, callback: DownloadCallback?) {
        val appContext = context.applicationContext ?: context
        val url = bean.getApkFileUrl()
        val httpManager = bean.getHttpManager()
        if (url.isNullOrBlank()) {
            onMain { callback?.onError("新版本下载路径错误") }
            return
        }
        if (httpManager == null) {
            onMain { callback?.onError("没有可用的下载方式") }
            return
        }
        val base = bean.getTargetPath()?.takeIf { it.isNotBlank() }?.let { File(it) }
            ?: appContext.getExternalFilesDir(null) ?: appContext.filesDir
        val folder = bean.getNewVersion()?.takeIf { it.isNotBlank() }?.let { File(base, it) } ?: base
        folder.mkdirs()

        httpManager.download(url, folder.absolutePath, apkName(url), object : HttpManager.FileCallback {
            private var maxSent = false

            override fun onBefore() = onMain { callback?.onStart() }

            override fun onProgress(progress: Float, total: Long) = onMain {
                if (!maxSent && total > 0) {
                    maxSent = true
                    callback?.setMax(total)
                }
                callback?.onProgress(progress, total)
            }

            override fun onError(error: String) = onMain { callback?.onError(error) }

            override fun onResponse(file: File) = onMain {
                if (callback == null || !callback.onFinish(file)) AppUpdateUtils.installApp(context, file)
            }
        })
    }

    /** The last segment of the URL's path, with .apk added when it lacks it. */
    private fun apkName(url: String): String {
        val last = Uri.parse(url).lastPathSegment?.takeIf { it.isNotBlank() } ?: "update"
        return if (last.endsWith(".apk", ignoreCase = true)) last else "$last.apk"
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
