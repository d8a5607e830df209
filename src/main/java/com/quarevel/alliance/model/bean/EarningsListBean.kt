/*
 * Carries one earnings record as immutable, non-null strings, with amounts and dates included, so
 * they must be parsed before math or sorting.
 */
package com.quarevel.alliance.model.bean

import java.io.Serializable

/**
 * Implements Serializable, so every field type must stay serializable.
 */
data class EarningsListBean(
    val id: String,
    val dateTime: String,
    val amount: String,
    val productName: String,
    val revenueType: String,
    val brandName: String,
    val productPolicy: String,
    val policyId: String,
    val produceId: String,
    val status: String,
    val tradeDate: String,
    val profitType: String
) : Serializable
