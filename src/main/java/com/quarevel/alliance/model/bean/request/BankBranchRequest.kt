/*
 * Holds a bank name, branch number and city as a java.io.Serializable value; only bankName can be
 * reassigned.
 */
package com.quarevel.alliance.model.bean.request

import java.io.Serializable

data class BankBranchRequest(
    var bankName: String,
    val bankBranchNo: String,
    val cityName: String
) : Serializable
