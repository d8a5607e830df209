package com.quarevel.alliance.network.common

/**
 * The envelope of every request: the meta block, the payload and, for list calls, the page asked for.
 */
data class CommonRequest<T>(
    val meta: RequestMeta,
    val data: T,
    val page: RequestPage? = null
)
