package com.quarevel.alliance.network.common

import java.io.Serializable

/**
 * The meta block of a request; field names mirror ResponseMeta.
 */
data class RequestMeta(
    val uid: String? = null,
    val accessToken: String? = null,
    val appKey: String = "com.quarevel.alliance",
    val transNonce: String = System.currentTimeMillis().toString()
) : Serializable
