package com.quarevel.alliance.model.bean.request

//人工核验-核验信息备注 入参
data class ArtificialVerifyingRequest(
    val agentId: String,/*详情页面有id*/
    val verifyingAmount: String,
)
