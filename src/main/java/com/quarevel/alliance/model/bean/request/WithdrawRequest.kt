package com.quarevel.alliance.model.bean.request

/**
 * @Description： 提现发起入参
 */
data class WithdrawRequest(
    val accType: String,
    val accountNo: String,
    val subAcctNo: String,
    val accountType: String,
    val withdrawAmount: String,
    val consoleType: String,
    var appPayId: String?,
    var settleId: String?,
) {
}
