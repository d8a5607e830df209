/*
 * Carries device counts as one immutable value. Every count is a String, so callers must parse it
 * before doing arithmetic.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * Serializable works here because every field is a String.
 */
data class DeviceNumberBean(
    val deviceTotal: String,
    val bindTotalCount: String,
    val unbindTotalCount: String,
    val activateCount: String,
    val agentDeviceCount: String,
    val agentBindCount: String,
    val agentActivateCount: String,
    val agentCanTransferCount: String,
    val abnormalDeviceCount: String,
    val noActiveNum: String,
    val noBindNum: String,
    val fakeActiveNum: String
) : Serializable
