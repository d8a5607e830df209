/*
 * Brand record with an id and name that also carries the inherited check flag.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * Data class equals and hashCode use only constructor properties, so check is ignored.
 */
data class BrandBean(
    val id:String,val brandName:String):CheckBean(), Serializable
