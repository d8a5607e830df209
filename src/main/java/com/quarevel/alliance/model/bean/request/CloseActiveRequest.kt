/*
 * Holds a required activity id and an agent id that may be null.
 */
package com.quarevel.alliance.model.bean.request

data class CloseActiveRequest(
    val agentId: String?,
    val activityId: String
)
