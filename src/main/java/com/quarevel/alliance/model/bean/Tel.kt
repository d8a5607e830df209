/*
 * Wraps a single tel string, which may be null.
 */
package com.quarevel.alliance.model.bean

data class Tel(
    val tel: String?
)
