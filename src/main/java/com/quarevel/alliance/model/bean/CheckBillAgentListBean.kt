/*
 * Per-agent entry pairing agent id, name and contact number with total, paid and unpaid assessment
 * amounts.
 */
package com.quarevel.alliance.model.bean

data class CheckBillAgentListBean(
    val agentId:String,
    val agentName:String,
    val contactNo:String,
    val assessTotalAmount:String,
    val assessPayAmount:String,
    val assessUnpayAmount:String
)
