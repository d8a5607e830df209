package com.quarevel.alliance.model.bean.request

/** 获取账单
 * @param agentId 代理商id
 * @param billUnpayAmount 欠款金额 */

data class CreatePaymentBillRequest(
    val agentId: String,
    val billUnpayAmount: String,
    val allotIdList: IntArray
)
