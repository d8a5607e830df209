/*
 * Holds five id fields, all nullable and null when omitted, so callers pass only those they need.
 */
package com.quarevel.alliance.model.bean.request

data class RateQueryRequest(
    val ksnNo: String? = null,
    val produceId: String? = null,
    val policyId: String? = null,
    val agentId: String? = null,
    val merId: String? = null
)
