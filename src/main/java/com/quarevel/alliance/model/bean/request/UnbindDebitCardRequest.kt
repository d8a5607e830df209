/*
 * Holds a single non-null settleId string, and data class equality compares only that value.
 */
package com.quarevel.alliance.model.bean.request

data class UnbindDebitCardRequest(
    val settleId: String,
) {
}
