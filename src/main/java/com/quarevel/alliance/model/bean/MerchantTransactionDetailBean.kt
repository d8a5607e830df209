package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * Serializable so it can be passed whole between screens; type and state are coded Strings, for
 * example "-1" means awaiting settlement.
 */
data class MerchantTransactionDetailBean(
    val oderId: String, //订单编号
    val mercName: String, //商户名称
    val merId: String, //商户号
    val type: String, //交易类型 0=消费，1=扫码查询3=分期申请 7=撤销,9=退货
    val dateTime: String, //交易时间
    val amount: String, //当前金额
    val transactionRate: String, //交易费率
    val commissionCharges: String, //手续费
    val singleCost: String, //代理返利
    val productName: String, //机构返利
    val deviceId: String, //设备编号
    val trafficCardAmount: String, //营销卡返点
    val accountingRate: String, //渠道返利
    val shareProfit: String, //分润
    val state: String  //	结算状态    -1 待结算  1=直营结算成功  2=间连结算成功
) : Serializable
