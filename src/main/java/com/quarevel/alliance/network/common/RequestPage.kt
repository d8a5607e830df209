package com.quarevel.alliance.network.common

import java.io.Serializable

/**
 * The page a list call asks for; RequestPage() is the first page.
 */
data class RequestPage(
    val pageNumber: Int = 1,
    val pageSize: Int = 10
) : Serializable
