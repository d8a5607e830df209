/*
 * Holds operation income figures as strings: overall, daily and monthly totals, each split into
 * direct and non-direct parts.
 */
package com.quarevel.alliance.model.bean

/**
 * Unlike the other beans, this class does not implement Serializable.
 */
data class OperationIncomeBean(
    val totalIncome: String,
    val directTotalIncome: String,
    val notDirectTotalIncome: String,
    val dayTotalIncome: String,
    val directDayTotalIncome: String,
    val notDirectDayTotalNumber: String,
    val monthTotalIncome: String,
    val directMonthTotalIncome: String,
    val notDirectMonthTotalIncome: String
)
