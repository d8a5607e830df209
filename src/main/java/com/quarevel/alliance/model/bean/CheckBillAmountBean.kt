/*
 * Holds total, paid and unpaid assessment amounts as strings, without any agent fields.
 */
package com.quarevel.alliance.model.bean

data class CheckBillAmountBean(
    val assessTotalAmount:String,
    val assessPayAmount:String,
    val assessUnpayAmount:String
)
