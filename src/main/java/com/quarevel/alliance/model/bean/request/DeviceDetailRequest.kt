/*
 * Wraps a single required id; data class equality compares only that id.
 */
package com.quarevel.alliance.model.bean.request

data class DeviceDetailRequest(
    val id: String
)
