/*
 * Data class holding bill deduction amounts, a validity time and a list of per-profit-type income
 * rates, all as strings.
 */
package com.quarevel.alliance.model.bean

import java.util.ArrayList

data class BillDeductRuleBean(
    val billUnpayAmount:String,
    val lastMonthIncomeAmt:String,
    val validTime:String,
    val billDeductAmount:String,
    val incomeRates:ArrayList<IncomeRates>){
    data class IncomeRates(
        val profitTypeCode:String,
        val incomeName:String,
        var incomeRate:String,
        val lastMonthIncomeRate:String)
}
