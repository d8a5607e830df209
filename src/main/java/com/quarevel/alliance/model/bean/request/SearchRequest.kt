/*
 * Holds a nullable agentName and contactNo, and both must be passed because neither has a default.
 */
package com.quarevel.alliance.model.bean.request

data class SearchRequest(
    val agentName: String?,
    val contactNo: String?
)
