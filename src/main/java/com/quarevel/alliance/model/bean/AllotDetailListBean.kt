/*
 * Carries one allotment record (receiving agent, brand, product, policy, count and amount), made
 * Serializable so instances can be passed as serialized data.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

data class AllotDetailListBean(
    val id:String,
    val allotTime:String,
    val allotType:String?,
    val recvType:String?,
    val brandName:String,
    val produceName:String,
    val policyName:String,
    val inAgentId:String,
    val inAgentName:String,
    val allotNum:String,
    val allotAmount:String
):Serializable
