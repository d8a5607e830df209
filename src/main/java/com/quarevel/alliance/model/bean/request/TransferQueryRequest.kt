package com.quarevel.alliance.model.bean.request

import java.io.Serializable

/**
 * @Description： 转出查询
 */
data class TransferQueryRequest(
    val policyId: String,
    val agentId: String?,
    var allotType: String,
    var ksnNoStart: String? = null,
    var ksnNoEnd: String? = null,
) : Serializable {
}
