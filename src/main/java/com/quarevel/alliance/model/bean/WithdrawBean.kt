/*
 * Carries one withdrawal's amounts, fees and tax point as strings; only remark is mutable, and the
 * class is Java-serializable.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

data class WithdrawBean(
    val appPayId: String,
    val outAcctAmount: String,
    val payAmount: String,
    val payFee: String,
    val taxFee: String,
    val deductAmount: String,
    val taxPoint: String,
    var remark: String
): Serializable{
}
