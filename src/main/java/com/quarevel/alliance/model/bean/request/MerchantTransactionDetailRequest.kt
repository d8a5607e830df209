/*
 * Requires a date range and date type, with merchant id, name and trade number as optional
 * filters.
 */
package com.quarevel.alliance.model.bean.request

data class MerchantTransactionDetailRequest(
        val startDate: String,
        val endDate: String,
        val merId: String?,
        val dateType: String,
        val merName: String?,
        val tradeNo: String?
)
