package com.quarevel.alliance.model.bean.request

//调拨列表与调拨详情 入参
data class AllotRequest(
    val allotType: String? = null,/*调拨列表专属字段 1下拨 2回拨*/
    val recvType: String? = null,/*调拨列表专属字段 1我的调拨 2调拨给我*/
)
