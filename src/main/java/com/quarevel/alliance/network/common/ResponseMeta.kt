/*
 * Serializable response header with an app key and status code, plus token, username and nonce
 * that default to empty.
 */
package com.quarevel.alliance.network.common

import java.io.Serializable

data class ResponseMeta(
    val appKey: String,
    val accessToken: String = "",
    val username: String = "",
    val transNonce: String = "",
    val statusCode: Int
) : Serializable
