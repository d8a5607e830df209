/*
 * Holds one agent's contact and bill totals as strings, without implementing Serializable.
 */
package com.quarevel.alliance.model.bean

data class GoodsBillAgentListBean(
    val agentId: String,
    val agentName: String,
    val contactNo: String,
    val billTotalAmount: String,
    val billPayAmount: String,
    val billUnpayAmount: String
)
