/*
 * Converts amounts between cents and yuan with BigDecimal and formats a float amount to two
 * decimals.
 */
package app.mask

import java.math.BigDecimal
import java.text.DecimalFormat

object MoneyUtil {

    fun centsToYuan(amount: String): String {
        val amountLong = amount.toLong()
        // The division is exact: "12345" yields "123.45" and "100" yields "1".
        return BigDecimal.valueOf(amountLong).divide(BigDecimal(100)).toString()
    }

    fun yuanToCents(amount: Long?): String {
        return BigDecimal.valueOf(amount!!).multiply(BigDecimal(100)).toString()
    }

    fun formatMoney(amount: Float): String {
        var decimalFormat = DecimalFormat("0.00")
        return decimalFormat.format(amount.toDouble())
    }
}
