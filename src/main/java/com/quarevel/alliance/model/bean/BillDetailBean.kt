/*
 * Data class holding one allocation record's id, type, count and amount as strings.
 */
package com.quarevel.alliance.model.bean

data class BillDetailBean(
    val id:String,
    val allotType:String,
    val allotNum:String,
    val allotAmount:String)
