/*
 * Holds withdrawal limits, fee, tax point, settlement, audit and rule status as non-null strings;
 * only remark is mutable and may be null.
 */
package com.quarevel.alliance.model.bean

data class WithdrawRuleBean(
    val singleMinAmount: String,
    val singleMaxAmount: String,
    val singleTaxPoint: String,
    val singleWithdrawFee: String,
    val daysMaxNumber: String,
    val monthMaxAmount: String,
    val acctSettleType: String,
    val profitType: String,
    val auditStatus: String,
    val ruleStatus: String,
    var remark: String?
){
}
