/*
 * Pairs an amount with a date, both mutable Strings kept without parsing.
 */
package com.quarevel.alliance.model.bean

data class StatisticalTableBean(var amount: String, var date: String)
