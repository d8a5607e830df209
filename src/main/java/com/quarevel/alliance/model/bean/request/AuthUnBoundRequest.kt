/*
 * Holds one required id string, which Kotlin's non-null type keeps from being null.
 */
package com.quarevel.alliance.model.bean.request

data class AuthUnBoundRequest(
    /*解绑所需字段*/
    val id: String
)
