/*
 * Pairs a phone number with an SMS type; both are required strings.
 */
package com.quarevel.alliance.model.bean.request

data class CaptchaRequest(
    val phoneNumber: String,
    val smsType: String
)
