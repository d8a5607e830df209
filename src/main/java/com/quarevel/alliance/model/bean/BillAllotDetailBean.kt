/*
 * Holds one allotment record's id, type, policy name, count, amount and time on top of CheckBean.
 */
package com.quarevel.alliance.model.bean

/**
 * Counts, amounts and times are all kept as strings.
 */
data class BillAllotDetailBean(val id:String,
                               val allotType:String,
                               val policyName:String,
                               val allotNum:String,
                               val allotAmount:String,
                               val allotTime:String) : CheckBean()
