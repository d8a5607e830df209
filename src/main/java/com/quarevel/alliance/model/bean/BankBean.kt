package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * @Description: 银行卡bean
 */
data class BankBean(
        val bankBranchName: String,//支行名称
        val bankBranchSn: String,//银行code
        val bankBranchImage: String,//银行图标
        val bankBranchNo: String,
        val cardNo: String,//卡号
        ) : Serializable
