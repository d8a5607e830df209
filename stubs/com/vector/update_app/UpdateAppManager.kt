// Stand-in for update_app (not served on Maven Central): starts the download of a new apk. Only the
// static download(...) that UpdateAppUtil calls; the work is in DownloadService.
package com.vector.update_app

import android.content.Context
import com.vector.update_app.service.DownloadService

class UpdateAppManager private constructor() {

    companion object {
        /**
         * Downloads bean's apk through bean's HttpManager into targetPath/newVersion/, reporting to
         * callback on the main thread, then opens the installer (see DownloadService.DownloadCallback).
         */
        @JvmStatic
        fun download(context: Context, updateApp: UpdateAppBean, callback: DownloadService.DownloadCallback?) {
            DownloadService.download(context, updateApp, callback)
        }
    }
}
