package com.quarevel.alliance.network.common

/**
 * The envelope of every answer: meta (status, token), the payload, for list calls the paging
 * counters, and the server's message. Covariant, so that an answer of any payload can go to an observer of `Any?`.
 */
data class CommonResponse<out T>(
    val meta: ResponseMeta,
    val data: T?,
    val page: ResponsePage?,
    val message: String? = null
)
