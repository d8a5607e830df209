/*
 * Masks card numbers, ID numbers, phone numbers and names, and can then space the masked text out
 * for display. Each public masker calls maskData with a target length and the number of leading
 * and trailing characters to keep. maskData first pads or trims the input to that length, then
 * writes '*' over the middle span. The format functions run a masker and then split its
 * fixed-length result with spaces. No state is kept between calls.
 */
package app.mask

/**
 * 脱敏工具
 */
object DataMasker {

    /**
     * 银行卡号脱敏
     * 1234567812345678 转为 1234********5678
     */
    fun maskCardMiddle(cardNo: String): String {
        return maskData(cardNo, 16, 4, 4)
    }

    /**
     * 银行卡号（后四位）
     * 1234567812345678 转为 ************5678
     */
    fun maskCardTail(cardNo: String): String {
        return maskData(cardNo, 16, 0, 4)
    }

    /**
     * 18位身份证号
     * 保留前6位和后4位，中间替换为*
     */
    fun maskIdCard(cardNo: String): String {
        return maskData(cardNo, 18, 6, 4)
    }

    /**
     * 手机号码脱敏
     * 13012345678 转为 130****5678
     */
    fun maskTel(tel: String): String {
        return maskData(tel, 11, 3, 4)
    }

    /**
     * 中文姓名脱敏
     * 不超过3个字保留首字，否则保留前两个字，其余替换为*
     */
    fun maskName(name: String): String {
        // The target length is the name's own length in both branches, so the name is never padded
        // or trimmed. "张三丰" keeps one character and becomes "张**". A four-character name keeps
        // two. An empty name returns "".
        return maskData(
            name,
            if (name.length <= 3) name.length else name.length,
            if (name.length <= 3) 1 else 2, 0
        )
    }

    /**
     * 敏感字符串，替换为*
     *
     * @param data         需要脱敏的字符串
     * @param remainLength 不足构成脱敏的字符串的补0，和其他字符串凑足脱敏格式给定长度
     * @param beforeLength 需要脱敏的字符串前面正常保留的长度
     * @param afterLength  需要脱敏的字符串后面正常保留的长度
     */
    private fun maskData(
        data: String,
        remainLength: Int,
        beforeLength: Int,
        afterLength: Int
    ): String {
        val newData: String
        // Short input is left-padded with '0' up to remainLength. For example, tel "1234" becomes
        // "00000001234" before masking.
        newData = if (data.length <= remainLength) {
            val dataBuilder = StringBuilder(data)
            for (i in 0 until remainLength - data.length) {
                dataBuilder.insert(0, "0")
            }
            dataBuilder.toString()
        } else {
            // Long input keeps its first remainLength-4 characters and its last 4, dropping the
            // rest. A 19-digit card becomes 12 + 4 = 16 characters.
            data.substring(
                0,
                remainLength - 4
            ) + data.substring(data.length - 4)
        }
        val replaceSymbol = "*"
        val sb = StringBuilder()
        for (i in 0 until remainLength) {
            // Positions from beforeLength up to, but not including, remainLength-afterLength
            // become '*'. For a phone number (11, 3, 4) that is indexes 3 to 6, which gives four
            // stars.
            if (i >= beforeLength && i < remainLength - afterLength) {
                sb.append(replaceSymbol)
            } else {
                sb.append(newData[i])
            }
        }
        return sb.toString()
    }

    //每 spaceIndex 位添加一个空格
    fun spaceEvery(data: String, spaceIndex: Int): String {
        val regex = "(.{" + spaceIndex + "})"
        // Each complete group of spaceIndex characters is followed by a space, including the last
        // group. A 16-character card gives "1234 **** **** 5678 ".
        return data.replace(regex.toRegex(), "$1 ")
    }

    //中间**的处理
    fun formatMaskedCard(cardNo: String): String {
        return spaceEvery(maskCardMiddle(cardNo), 4)
    }

    //后四位空格的处理
    fun formatCardTail(cardNo: String): String {
        return spaceEvery(maskCardTail(cardNo), 4)
    }

    /**
     * 格式化18位身份证（脱敏后按 6、8、4 位以空格分隔）
     */
    fun formatIdCard(cardNo: String): String {
        val newCardNo = maskIdCard(cardNo)
        // maskIdCard always returns 18 characters, so these cuts give 6, 8 and 4 characters.
        val first = newCardNo.substring(0, 6)
        val second = newCardNo.substring(6, 14)
        val third = newCardNo.substring(14, newCardNo.length)
        return "$first $second $third"
    }

    //格式化电话空格
    fun formatTel(tel: String): String {
        val newTel = maskTel(tel)
        // maskTel always returns 11 characters, so the cuts give 3, 4 and 4 characters.
        val first = newTel.substring(0, 3)
        val second = newTel.substring(3, 7)
        val third = newTel.substring(7, newTel.length)
        return "$first $second $third"
    }


}
