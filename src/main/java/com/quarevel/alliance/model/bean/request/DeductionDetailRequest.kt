/*
 * Account, agent and both dates may be null; txnNum, accDefStatus and inOutFlag are required.
 */
package com.quarevel.alliance.model.bean.request

data class DeductionDetailRequest(
    val accountNo: String?,
    val agentId: String?,
    val txnNum: String,
    val accDefStatus: String, //记账科目
    val inOutFlag: String, //出入标志
    val startDate: String?,
    val endDate: String?
)
