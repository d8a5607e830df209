/*
 * Pairs a phone number or email with the code to check; both are required.
 */
package com.quarevel.alliance.model.bean.request

data class CheckCaptchaRequest(
    val contactNo: String, //被检验手机号或者邮箱
    val smsCode: String //发送验证码
)
