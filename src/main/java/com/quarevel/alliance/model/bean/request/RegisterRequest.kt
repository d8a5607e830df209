/*
 * Carries four non-null strings: phoneNumber, smsCode, userPwd and recommendCode.
 */
package com.quarevel.alliance.model.bean.request

data class RegisterRequest(
    val phoneNumber: String,
    val smsCode: String,
    val userPwd: String,
    val recommendCode:String
)
