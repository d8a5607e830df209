// Stand-in for update_app (not served on Maven Central): the network layer the app supplies
// (com.quarevel.alliance.network.UpdateAppHttpUtil); UpdateAppManager downloads through it.
package com.vector.update_app

import java.io.File
import java.io.Serializable

/**
 * Declares only download; the library's HttpManager also has asyncGet and asyncPost, with their
 * own Callback.
 */
interface HttpManager : Serializable {

    /**
     * Downloads url into the file fileName in the folder path, reporting onBefore, then onProgress
     * (fraction done 0..1, total bytes), then onResponse with the file or onError. Any thread.
     */
    fun download(url: String, path: String, fileName: String, callback: FileCallback)

    interface FileCallback {
        fun onProgress(progress: Float, total: Long)

        fun onError(error: String)

        fun onResponse(file: File)

        fun onBefore()
    }
}
