/*
 * Holds a total amount and total fee as strings, not numbers.
 */
package com.quarevel.alliance.model.bean

data class TransactionCollectBean(
    val totalAmount: String,
    val totalFee: String
)
