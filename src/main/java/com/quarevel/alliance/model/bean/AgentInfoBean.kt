/*
 * Holds one agent's profile as strings, extends CheckBean, and is Serializable so it can go
 * through Java serialization.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * Only tel is non-null, and only lastLogin can be reassigned.
 */
data class AgentInfoBean(
    val agentId: String?,
    val agentName: String?,
    val tel: String,
    val authStatus: String?,
    val status: String?,
    val agentType: String?,
    val registrationDate: String?,
    var lastLogin: String?,
    val imgPath: String?,
    val authTime: String?,
    val address: String?,
    val userName: String?,
    val createTime: String?
) : CheckBean(), Serializable
