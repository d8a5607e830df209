/*
 * Serializable paging summary of a response: page number and size, total pages and total elements.
 */
package com.quarevel.alliance.network.common

import java.io.Serializable

data class ResponsePage(
    val pageNumber: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalElements: Int
) : Serializable
