package com.quarevel.alliance.model.bean.request

/**
 *
 * @param lvl 区域级别
 * @param code 所属上级区域编号
 */
data class CityRequest(
    val lvl: String,
    val code: String?
)
