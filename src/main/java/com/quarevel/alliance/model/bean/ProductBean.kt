/*
 * Pairs a product id with its name and implements Java Serializable.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * The generated equals and hashCode use only id and produceName, never state inherited from
 * CheckBean.
 */
data class ProductBean(val id: String, val produceName: String) : CheckBean(), Serializable
