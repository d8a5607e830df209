/*
 * Models an agent's rate settings as an id, a status and a mutable list of per-pay-type rate
 * entries, with numbers kept as strings.
 */
package com.quarevel.alliance.model.bean

data class AgentRateBean(
    val agentId: String?,
    var rateStatus: String?,
    var rateInfoList: MutableList<ReteListBean>
) {
    data class ReteListBean(
        val id: String?,
        var payTypeName: String,
        var payTypeId: String,
        var singleT0Cost: String = "0",
        var debitCardRate: String,
        var creditCardRate: String,
        var debitCardRateMax: String,
        var debitCardRateMin: String,
        var creditCardRateMax: String,
        var creditCardRateMin: String,
        var singleT0CostMax: String,
        var singleT0CostMin: String
    )
}
