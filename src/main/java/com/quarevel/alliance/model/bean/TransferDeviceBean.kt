/*
 * Device record with id, ksnNo, termAmount, name and type codes as strings, extending CheckBean.
 */
package com.quarevel.alliance.model.bean

data class TransferDeviceBean(
    val id: String,
    val ksnNo: String,
    val termAmount: String,
    val name: String,
    val deviceTypeCode: String,
    val deviceNetworkType: String
) : CheckBean()
