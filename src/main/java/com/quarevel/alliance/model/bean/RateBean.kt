/*
 * Holds one rate record: a nullable id, a mutable status and a mutable list of entries, each
 * carrying one pay type's rates with their bounds.
 */
package com.quarevel.alliance.model.bean

data class RateBean(
    val id: String?,
    var rateStatus: String?,
    var rateInfoList: MutableList<ReteListBean>
) {
    /**
     * Every rate, cost and bound is a String, so comparing a rate against its min and max means
     * parsing both first.
     */
    data class ReteListBean(
        val id: String?,
        var retaName: String,
        var payTypeId: String,
        var mercSingleT0Cost: String,
        var mercDebitCardRate: String,
        var mercCreditCardRate: String,
        // 借记卡费率最大值
        var debitCardRateMax: String,
        // 借记卡费率最小值
        var debitCardRateMin: String,
        // 贷记卡费率最大值
        var creditCardRateMax: String,
        // 贷记卡费率最小值
        var creditCardRateMin: String,
        // 单笔T0最大值
        var singleT0CostMax: String,
        // 单笔T0最小值
        var singleT0CostMin: String
    )
}
