package com.quarevel.alliance.model.bean.request

//实名
data class AuthRequest(
    val agentType: String? = null,/*3*/
    var contactNo: String? = null,/*认证信息输入测内容*/
    val userName: String? = null,/*认证信息输入测内容*/
    var certNo: String? = null,/*认证信息输入测内容*/
    val certType: String? = null,/*1*/
    val certTime: String? = null,/*认证信息输入测内容*/
    val frontUrl: String? = null,/*文件地址*/
    val backUrl: String? = null,/*文件地址*/

    val licenseUrl: String? = null,/*文件地址*/
    val businessLicenseNo: String? = null,/*认证信息输入测内容*/
    val businessName: String? = null,/*认证信息输入测内容*/
    val businessTime: String? = null,/*认证信息输入测内容*/

)
