package com.quarevel.alliance.model.bean.request

/**
 *  请求参数
 */
data class VersionRequest(
    val appName: String? = "",
    val client: String = "android",
)
