/*
 * Only timeSlot is required here, while agentId and collectType may be null.
 */
package com.quarevel.alliance.model.bean.request

data class TransactionTotalListRequest(val agentId:String?, val timeSlot:String,val collectType:String?)
