// Stand-in for update_app (not served on Maven Central): what to download (apk URL, version, target
// folder) and the HttpManager to download it with. Only the setters UpdateAppUtil calls, and their getters.
package com.vector.update_app

import java.io.Serializable

class UpdateAppBean : Serializable {

    private var apkFileUrl: String? = null
    private var newVersion: String? = null
    private var targetPath: String? = null
    private var httpManager: HttpManager? = null

    fun getApkFileUrl(): String? = apkFileUrl

    fun setApkFileUrl(apkFileUrl: String?): UpdateAppBean {
        this.apkFileUrl = apkFileUrl
        return this
    }

    fun getNewVersion(): String? = newVersion

    fun setNewVersion(newVersion: String?): UpdateAppBean {
        this.newVersion = newVersion
        return this
    }

    fun getTargetPath(): String? = targetPath

    fun setTargetPath(targetPath: String?): UpdateAppBean {
        this.targetPath = targetPath
        return this
    }

    fun getHttpManager(): HttpManager? = httpManager

    fun setHttpManager(httpManager: HttpManager?): UpdateAppBean {
        this.httpManager = httpManager
        return this
    }
}
