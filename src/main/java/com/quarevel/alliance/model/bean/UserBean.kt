/*
 * Holds one user's profile as nullable strings, readable and writable by Java serialization.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor.
 */
data class UserBean(
    var userName: String? = null,// 用户名
    var userId  : String? = null,
    var agentName: String?= null,   // 代理名称
    var imgPath: String? = null,
    var status  : String? = null,
    var authStatus: String? = null,
    var tel: String? = null,
    var agentType: String? = null,
    var qrCode :String?=null,
    var lastSuccTime : String?=null,
    var identRemark : String?=null
) : Serializable
