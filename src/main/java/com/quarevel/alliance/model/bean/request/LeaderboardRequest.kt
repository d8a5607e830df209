package com.quarevel.alliance.model.bean.request

/**
 * 更多活动-地推按分润排名
 */

data class LeaderboardRequest(
        val collectType:String, //0：分润  1：激活
        val agentName:String?,
        val phoneNo:String?
)
