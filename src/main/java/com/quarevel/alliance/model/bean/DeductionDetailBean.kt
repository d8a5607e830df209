/*
 * Carries one agent's deduction transaction record. Amounts, fee, balance and dates are all held
 * as strings, so any parsing or formatting is left to callers.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * Serializable lets a whole record be passed through Java serialization, and data class equality
 * compares all fields.
 */
data class DeductionDetailBean(
    val agentId: String,
    val agentName: String,
    val txnLogId: String,
    val settleDate: String,
    val sysSeqNum: String,
    val txnFlowId: String,
    val subAcctNo: String,
    val accountNo: String,
    val accountType: String,
    val accType: String,
    val txnNum: String,
    val txnAmt: String,
    val txnAmtFee: String,
    val inOutFlag: String,
    val txnStat: String,
    val settleAcctType: String,
    val createTime: String,
    val accTypeDesc: String,
    val txnDes: String,
    val acctBalance: String,
    val remark: String
): Serializable
