/*
 * Immutable data class carrying settlement card and bank details; every field is a non-null
 * String, so all ten must be supplied.
 */
package com.quarevel.alliance.model.bean.request

data class CardBoundRequest(
    val picUrl: String,
    val phoneNo: String,
    val settleCardNo: String,
    val settleType: String, //结算方式
    val settleName: String, //持卡人名称
    val bankName: String, //银行名称
    val bankNo: String, //联行号
    val parentBankNo: String,
    val bankAddress: String, //地址
    val bankBranch: String //所属分行
)
