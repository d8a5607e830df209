/*
 * Holds rate settings for a ksnNo as a list of merchant entries; merId is a var defaulting to
 * null, so it can be filled in after construction.
 */
package com.quarevel.alliance.model.bean.request

data class SetRateRequest(val id:String?,val ksnNo:String?,val rateInfoList: List<RateInfoList>,var merId:String? = null) {
    /**
     * An entry built without mercSingleT0Cost gets the string "0".
     */
    data class RateInfoList(
        val id: String?,
        val payTypeId: String,
        val mercDebitCardRate: String,
        val mercDebitCardTop: String,
        val mercCreditCardRate: String,
        val mercCreditCardTop: String,
        val mercSingleT0Cost: String = "0",
        val rateStatus:String?
    )
}
