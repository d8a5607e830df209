package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * 消息bean
 */
data class MessageBean(
    var id: String,
    var title: String?,
    var pushDate: String?,
    var content: String?
): Serializable
