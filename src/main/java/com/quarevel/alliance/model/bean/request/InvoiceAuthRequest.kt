/*
 * Holds invoice authentication data; only id may be null, and the other three strings are
 * required.
 */
package com.quarevel.alliance.model.bean.request

data class InvoiceAuthRequest(
    val id: String?,                         //认证发票申请id
    val payTaxType: String,                  //认证类型
    val taxPoint: String,                    //发票税点
    val picUrl: String                       //凭证url地址
)
