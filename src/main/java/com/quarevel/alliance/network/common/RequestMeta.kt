package com.quarevel.alliance.network.common

import app.model.SessionCache
import java.io.Serializable

/**
 * The meta block of a request; field names mirror ResponseMeta. By default uid is the stored tel
 * and accessToken the session's; calls made before login pass uid themselves.
 */
data class RequestMeta(
    val uid: String? = SessionCache.getTel(),
    val accessToken: String? = SessionCache.getAppConfig()?.accessToken,
    val appKey: String = "com.quarevel.alliance",
    val transNonce: String = System.currentTimeMillis().toString()
) : Serializable
