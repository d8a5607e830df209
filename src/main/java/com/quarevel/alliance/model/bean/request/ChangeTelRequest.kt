package com.quarevel.alliance.model.bean.request

/**
 * @param password 密码
 * @param phoneNumber 旧联系电话
 * @param newPhoneNumber 新联系电话
 * @param smsCode 验证码
 */
class ChangeTelRequest(
    val password: String, val phoneNumber: String,
    val newPhoneNumber: String, val smsCode: String
)
