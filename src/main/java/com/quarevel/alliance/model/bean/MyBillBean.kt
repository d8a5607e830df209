package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * 账单
 */
data class MyBillBean(
    val billTotalAmount: String,
    val billPayAmount: String,
    val billUnpayAmount: String,
    val assessTotalAmount: String,
    val assessPayAmount: String,
    val assessUnpayAmount: String,
    val needIncomeGoodsAmount: String,
    val needIncomeAssessAmount: String
) : Serializable
