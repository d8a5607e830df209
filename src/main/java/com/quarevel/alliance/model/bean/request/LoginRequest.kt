/*
 * Carries a phone number and a password that, unlike the number, may be null.
 */
package com.quarevel.alliance.model.bean.request

class LoginRequest(val phoneNumber: String, val password: String?)
