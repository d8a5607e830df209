/*
 * Carries a receiving agent id and the device term ids to transfer.
 */
package com.quarevel.alliance.model.bean.request

/**
 * The generated equals and hashCode compare the IntArray by reference, not by its contents.
 */
data class DeviceTransferRequest(
    val agentId: String,             //接收机具代理商id
    val deviceTermIdList: IntArray   //机具id
)
