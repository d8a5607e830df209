/*
 * Holds an agent's rate settings for one produce and policy, as a list of entries, one for each
 * pay type.
 */
package com.quarevel.alliance.model.bean.request

data class SetAgentRateRequest(val id:String?,val agentId: String?, val produceId: String?, val policyId: String?, val rateInfoList: List<RateInfoList>) {
    /**
     * Rates, caps and cost are required strings, while id and rateStatus may be null.
     */
    data class RateInfoList(
        val id: String?,
        val payTypeId: String,
        val debitCardRate: String,
        val debitCardTop: String,
        val creditCardRate:String,
        val creditCardTop: String,
        val singleT0Cost: String,
        val rateStatus: String?
    )
}
