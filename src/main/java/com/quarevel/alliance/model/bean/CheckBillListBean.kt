/*
 * Holds one bill-check record entirely as strings, unparsed and unvalidated.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * Data-class equality and hashing compare all seven fields.
 */
data class CheckBillListBean(
    val id: String,
    val createTime: String,
    val assessmentType: String,
    val deductAmount: String,
    val produceName: String,
    val policyName: String,
    val ksnNo: String
) : Serializable
