package com.quarevel.alliance.model.bean

/**
 * 发票dto
 */
data class InvoiceAuthBean(
    val id: String,
    val companyName: String?,
    val taxType: String?,
    val rate: String?,
    val status: String?
)
