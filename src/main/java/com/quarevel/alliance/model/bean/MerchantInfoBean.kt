package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * Implements Serializable so it can be passed whole between screens; every field, including
 * amounts and dates, is held as a non-null String.
 */
data class MerchantInfoBean(
    val merchantId: String, //商户ID
    val merchantName: String, //商户名称
    val tel: String, //商户号
    val registrationDate: String, //注册日期
    val deviceId: String, //激活设备编号
    val deviceName: String, //激活设备型号
    val monthAmount: String, //本月交易
    val totalAmount: String, //历史交易总金额
    val bindDate: String, //绑定日期
    val lastTransactionTime: String //最后交易日期
) : Serializable
