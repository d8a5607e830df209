package com.quarevel.alliance.model.bean.request

/** 充值、提现订单对应的账单*/
data class InvoiceWithdrawOrdersRequest(val invoiceTime: String)
