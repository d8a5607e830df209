package com.quarevel.alliance.model.bean

/**
 * 发票限制下的提现订单
 */
data class InvoiceWithdrawOrderBean(
    val withdrawTime: String,
    val withdrawWallet: String,
    val amount: String,
    val status: String
)
