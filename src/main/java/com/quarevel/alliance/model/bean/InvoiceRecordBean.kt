/*
 * Immutable invoice record of id, amount, state and time strings; Java-serializable.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

data class InvoiceRecordBean(
    val id: String,
    val amount: String,
    val state: String,
    val dateTime: String
) : Serializable
