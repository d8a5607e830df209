/*
 * Holds a phone number, an SMS code and the new password entered twice; all four fields are
 * non-null.
 */
package com.quarevel.alliance.model.bean.request

data class ForgetPasswordRequest(
    val phoneNumber: String,        //手机号
    val smsCode: String,            //验证码
    val password: String,           //应用密码
    val confirmPassword: String     //确认密码
)
