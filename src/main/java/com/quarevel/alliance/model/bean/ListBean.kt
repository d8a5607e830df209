package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * A list answer wrapped in an object: the rows are in root.
 */
data class ListBean<T>(val root: List<T>) : Serializable
