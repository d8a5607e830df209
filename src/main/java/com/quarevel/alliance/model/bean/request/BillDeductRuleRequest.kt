/*
 * Groups an agent id, a validity time and a deduction amount with a list of income rates, all as
 * strings.
 */
package com.quarevel.alliance.model.bean.request

import java.util.ArrayList

data class BillDeductRuleRequest(
    val agentId: String,
    val validTime: String,
    val billDeductAmount: String,
    val incomeRates: ArrayList<IncomeRates>
) {
    /**
     * Each entry pairs a profit type code with its income rate.
     */
    data class IncomeRates(
        val profitTypeCode: String,
        val incomeRate: String
    )
}
