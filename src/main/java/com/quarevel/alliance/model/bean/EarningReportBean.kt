/*
 * Groups one agent's device counts, amounts and merchant counts in a single immutable value. All
 * fields are Strings and must be parsed before use.
 */
package com.quarevel.alliance.model.bean

data class EarningReportBean(
    val agentId: String,
    val agentName: String,
    val deviceCount: String,
    val activateCount: String,
    val inactiveCount: String,
    val unboundCount: String,

    val totalAmount: String,
    val monthAmount: String,
    val dayAmount: String,

    val totalMerchantCount: String,
    val monthAddMerchantCount: String,
    val dayAddMerchantCount: String,
    val collectType: String
)
