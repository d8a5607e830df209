/*
 * Wraps a single non-null brandId as the whole request.
 */
package com.quarevel.alliance.model.bean.request

data class ProductRequest(
    val brandId: String
)
