/*
 * Wraps a single non-null category code.
 */
package com.quarevel.alliance.model.bean.request

data class EntryRequest(
    val categoryCode: String
)
