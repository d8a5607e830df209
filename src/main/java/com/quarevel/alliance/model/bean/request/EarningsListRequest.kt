/*
 * Holds a date range and an optional income type; dateType falls back to "1" when omitted.
 */
package com.quarevel.alliance.model.bean.request

data class EarningsListRequest(
    val startDate: String,                   //开始日期
    val endDate: String,                     //结束日期
    val incomeType: String?,
    val dateType: String = "1"               //日期类型
)
