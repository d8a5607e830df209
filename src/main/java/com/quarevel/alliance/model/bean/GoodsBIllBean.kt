/*
 * Holds one goods bill's total, unpaid amount and creation time as strings.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

data class GoodsBIllBean(
    val id: String,
    val billTotalAmount: String,
    val billUnpayAmount: String,
    val createTime: String
) : Serializable
