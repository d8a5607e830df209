/*
 * Holds total, paid and unpaid bill amounts as strings, and is not Serializable.
 */
package com.quarevel.alliance.model.bean

data class GoodsBillAmountBean(
    val billTotalAmount: String,
    val billPayAmount: String,
    val billUnpayAmount: String
)
