/*
 * Gathers earnings detail query filters; only agentId and incomeType may be null, and the class
 * implements java.io.Serializable.
 */
package com.quarevel.alliance.model.bean.request

import java.io.Serializable

data class EarningsDetailRequest(
        val agentId: String?,
        val policyId: String,
        val produceId: String,
        val incomeType: String?,
        val profitType: String,
        val txnStartTime: String,
        val txnEndTime: String
):Serializable
