/*
 * Holds one device's ksnNo, name, type code and network type as non-null strings.
 */
package com.quarevel.alliance.model.bean

data class TransferDevDetailBean(
    val ksnNo: String,
    val name: String,
    val deviceTypeCode: String,
    val deviceNetworkType: String
)
