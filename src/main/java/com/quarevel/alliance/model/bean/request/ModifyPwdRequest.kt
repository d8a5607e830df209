/*
 * Carries the current password, the new one and its confirmation, all three non-null.
 */
package com.quarevel.alliance.model.bean.request

class ModifyPwdRequest(val password: String,
                       val newPassword: String,
                       val confirmPassword: String)
