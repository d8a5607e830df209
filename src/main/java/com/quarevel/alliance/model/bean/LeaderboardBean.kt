/*
 * Immutable holder pairing an agent's id, name and phone with overall, last and this-period amount
 * and count figures, all as non-null strings.
 */
package com.quarevel.alliance.model.bean

data class LeaderboardBean(
    val agentId: String,
    val agentName: String,
    val phoneNo: String,
    val transAmountTotal: String,
    val directTransAmount: String,
    val lastTransAmount: String,
    val thisTransAmount: String,
    val deviceTotal: String,
    val merTotal: String,
    val lastMerTotal: String,
    val thisMerTotal: String
)
