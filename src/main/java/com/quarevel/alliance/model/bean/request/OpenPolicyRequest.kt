/*
 * Groups three nullable identifiers (agentId, produceId and policyId) into one request value.
 */
package com.quarevel.alliance.model.bean.request

data class OpenPolicyRequest(
    val agentId: String?,
    val produceId: String?,
    val policyId: String?
)
