/*
 * Models a wallet with its withdrawable, pending and frozen amounts as strings, plus its
 * sub-accounts, all Java-serializable.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * No field is nullable or defaulted, so every value must be supplied.
 */
data class WalletsBean(
    val accountNo: String,
    val withdrawalAmount: String,
    val pendingRevenueAmount: String,
    val frozenAmount: String,
    val subAcctVoList: ArrayList<AcctVoList>
): Serializable {
    /**
     * Sub-account entry repeating the three amounts, with its own audit, rule and account status.
     */
    data class AcctVoList(
        val walletName: String,

        val accType: String,
        val withdrawalAmount: String,
        val pendingRevenueAmount: String,
        val frozenAmount: String,

        val auditStatus: String,
        val ruleStatus: String,
        val accountNo: String,
        val remark: String,
        val accountStatus: String

    ): Serializable
}
