package com.quarevel.alliance.model.bean

/**
 * Every amount and count is a String, not a number, so callers must parse before doing arithmetic;
 * the file's comments state that each day and month total is split into direct and non-direct
 * parts.
 */
data class OperationTransactionBean(
    val totalAmount: String,//总交易金额
    val dayTotalAmount: String,//日交易金额
    val directDayTotalAmount: String,//日直销交易金额
    val notDirectDayTotalAmount: String,//日非直销交易金额
    val dayTotalNumber: String,//日总交易笔数
    val directDayTotalNumber: String,//日直销交易笔数
    val notDirectDayTotalNumber: String,//日非直销交易笔数
    val monthTotalAmount: String,//月交易金额
    val directMonthTotalAmount: String,//月直销交易金额
    val notDirectMonthTotalAmount: String,//月非直销交易金额
    val monthTotalNumber: String,//月总交易笔数
    val directMonthTotalNumber: String,//月直销交易笔数
    val notDirectMonthTotalNumber: String,//月非直销交易笔数
)
