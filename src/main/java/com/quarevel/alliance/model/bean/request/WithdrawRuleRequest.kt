package com.quarevel.alliance.model.bean.request

/**
 * @Description： 提现规则中
 */
data class WithdrawRuleRequest(
    val accountType: String,
    val accType: String,
    val settleType: String,
) {
}
