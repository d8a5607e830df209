/*
 * Holds a nullable agentId plus a produceId that defaults to null when omitted.
 */
package com.quarevel.alliance.model.bean.request

data class ProductPolicyRequest(
    val agentId: String?,
    val produceId: String? = null
)
