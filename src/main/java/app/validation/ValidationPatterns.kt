/*
 * Holds regex strings for phone numbers, password characters, digits, 4 to 8 digit codes, ID
 * cards, bank cards, account numbers and disallowed characters. Only some patterns carry ^ or $
 * anchors, so whether a pattern must match the whole input depends on the matching call that uses
 * it.
 */
package app.validation

object ValidationPatterns {
    /** 国内手机  以 13、14、15、16、17、 18、19开头的号码  */
    const val PHONE_REGEX = "(13|14|15|16|17|18|19)\\d{9}$"

    /** 字母、数字或标点符号  */
    const val PASSWORD_CHARS_REGEX = "^[._! @#\$%^&*?~()<>a-zA-Z0-9]+$"

    /** 整型数字  */
    const val DIGITS_REGEX = "[0-9]*"

    /** 数字密码4-8  */
    const val NUMERIC_CODE_REGEX = "[0-9]{4,8}"

    /** 15位或者18位身份证号码  */
    const val ID_CARD_REGEX = "^\\d{15}|^\\d{17}([0-9]|X|x)\$"

    /** 银行卡值  */
    const val BANK_CARD_REGEX = "^[0-9]{12,19}\$"

    /**  账户号码  */
    const val ACCOUNT_NUMBER_REGEX = "^[0-9]{8,20}\$"

    /**  特殊字符及换行、回车、制表符  */
    const val ILLEGAL_CHARS_REGEX = "[ _`~!@#$%^&*+=|{}':;',\\[\\].<>/?~！@#￥%……&*——+|{}【】‘；：”“’。，、？]|\n|\r|\t"
}
