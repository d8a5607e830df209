/*
 * Holds one device record; only the bind and activation fields are nullable, so readers must
 * handle those being absent.
 */
package com.quarevel.alliance.model.bean

data class DeviceBean(
    val id: String,
    val ksnNo: String,
    val produceName: String,
    val deviceTypeCode: String,
    val deviceNetworkType: String,
    val bindStatus: String?,
    val bindTime: String?,
    val activeStatus: String?
)
