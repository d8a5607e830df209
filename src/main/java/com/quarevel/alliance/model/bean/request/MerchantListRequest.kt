/*
 * Optional phone and name filters, sorted by APPLY_TIME descending unless the caller overrides
 * them.
 */
package com.quarevel.alliance.model.bean.request

data class MerchantListRequest(
        val merPhone: String?,
        val merName: String?,
        val sortField: String = "APPLY_TIME",
        val sortType: String = "DESC"
)
