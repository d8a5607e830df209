/*
 * Carries a single amount as a String; being a data class, equal amounts compare equal.
 */
package com.quarevel.alliance.model.bean

data class RevenueRecordCollectBean(val amount: String)
