/*
 * Holds one policy's ids, name, end time and open status; only openStatus can be reassigned after
 * construction.
 */
package com.quarevel.alliance.model.bean

data class PolicyInfoBean(
    val policyId: String?,
    val produceId: String?,
    val policyName: String?,
    var openStatus: String?,
    val policyEndTime: String?
) : CheckBean()
