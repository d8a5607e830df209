/*
 * Holds one bank card record entirely as strings; even isPublic and identStatus stay unparsed
 * text.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

data class DebitCardBean(
    val id: String,
    val bankName: String,
    val acctName: String,
    val bankNo: String,
    val cardNo: String,
    val isPublic: String,
    val identStatus: String,
    val remark: String
) : Serializable
