/*
 * Data for a withdrawal list: a summary time and amount, plus the records behind them, with every
 * field held as a string.
 */
package app.model

import java.io.Serializable

data class WithdrawListBean(
    val withdrawTime : String,
    val withdrawAmount : String,
    val withdrawList :  ArrayList<WithdrawRecord>

) {
    /**
     * Only this nested record implements Serializable; the outer bean does not.
     */
    data class WithdrawRecord(
        val orderId : String,
        val accountingTime : String,
        val withdrawTime : String,
        val withdrawWallet : String,
        val bankName : String,
        val bankNo : String,
        val withdrawAmount : String,
        val taxPoint : String,
        val commissionCharges : String,
        val checkAmount : String,
        val amount : String,
        val status : String
    ) : Serializable
}
