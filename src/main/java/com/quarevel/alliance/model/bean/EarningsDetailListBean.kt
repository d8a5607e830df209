/*
 * Pairs an id with an amount, both kept as Strings.
 */
package com.quarevel.alliance.model.bean

data class EarningsDetailListBean(
    val id: String,
    val amount: String,
)
