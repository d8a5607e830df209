/*
 * Pairs a code with a name, comparing both in equality.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

data class EntryBean(
    val code: String,
    val name: String
) : Serializable
