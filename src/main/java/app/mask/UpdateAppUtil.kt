/*
 * Starts a download of an update APK through UpdateAppManager, saving it under an external-storage
 * folder named after an app string resource; UpdateCallback receives the download events.
 */
package app.mask

import android.content.Context
import android.os.Environment
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.quarevel.alliance.R
import com.quarevel.alliance.network.UpdateAppHttpUtil

object UpdateAppUtil {
    fun downloadUpdate(context: Context,downloadUrl: String, version: String) {
        val updateAppBean = UpdateAppBean()
        updateAppBean.setApkFileUrl(downloadUrl)
        updateAppBean.setNewVersion(version)
        // The double slash joins the storage root and the folder name.
        updateAppBean.setTargetPath(Environment.getExternalStorageDirectory().toString() + "//" + context.getString(R.string.app_name2))
        updateAppBean.setHttpManager(UpdateAppHttpUtil())

        UpdateAppManager.download(context, updateAppBean, UpdateCallback(context))
    }
}
