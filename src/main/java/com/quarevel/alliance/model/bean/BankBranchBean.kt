/*
 * Holds one bank branch's names and codes as an immutable, serializable value.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

data class BankBranchBean(
        val bankName: String,
        val bankNo: String,
        val bankCode: String,
        val parentBankNo: String,
        val bankBranchName: String
) : Serializable
