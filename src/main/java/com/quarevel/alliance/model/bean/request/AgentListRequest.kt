package com.quarevel.alliance.model.bean.request

//我的代理商 - 已认证
//identStatus 1未认证 2已认证 3未认证已创建待邀请
data class AgentListRequest(
    val identStatus:String,
    /*已认证必传*/
    val agentName: String?,
    /*已认证必传*/
    val contactNo: String?,
    val sortField:String,
    val sortType:String
)
