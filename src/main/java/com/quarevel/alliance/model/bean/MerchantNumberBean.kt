/*
 * Holds one agent's merchant counts, all kept as strings, so any arithmetic on them needs parsing
 * first.
 */
package com.quarevel.alliance.model.bean

data class MerchantNumberBean (

    val agentId: String,
    val merchantTotal: String, //商户总数
    val directCount: String, //直营商户数
    val notDirectCount: String, //非直营商户数
    val monthNewMerchantCount: String, //月新增商户数
    val dayNewMerchantCount: String, //当日新增商户数
    val abnormalMerchantCount: String, //异常商户数
)
