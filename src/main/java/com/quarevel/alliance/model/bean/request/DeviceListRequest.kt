/*
 * Holds optional string filters for a device list query; every field may be null.
 */
package com.quarevel.alliance.model.bean.request

data class DeviceListRequest(
    val policyId: String?,       //政策id
    val bindStatus: String?,     //绑定状态
    val activeStatus: String?,   //激活状态
    val agentId: String?,        //代理商id
    val ksnNo: String?
)
