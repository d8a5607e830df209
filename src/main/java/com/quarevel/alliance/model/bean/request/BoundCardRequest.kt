/*
 * Collects a card picture URL, the settlement card's number, type and name, and bank and branch
 * details; only bankAddress may be left out, defaulting to null.
 */
package com.quarevel.alliance.model.bean.request

data class BoundCardRequest(
        val picUrl: String,
        val settleCardNo: String,
        val settleType: String,
        val settleName: String,
        val bankName: String,
        val bankNo: String,
        val parentBankNo: String,
        val bankBranch: String,
        val bankAddress: String? = null
)
