/*
 * Wraps a single bill id as the whole request.
 */
package com.quarevel.alliance.model.bean.request

data class BillDetailRequest(
    val billId: String
)
