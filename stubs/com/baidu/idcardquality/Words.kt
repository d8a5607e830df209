// Stand-in for the business-licence answer of Baidu OCR (not served on Maven Central): the JSON the
// licence recognition returns, read with Gson. Only the fields the enterprise auth screen reads.
package com.baidu.idcardquality

import com.google.gson.annotations.SerializedName

class Words(
    @SerializedName("words_result") val wordsResult: WordsResult
) {

    /** The recognised licence fields, keyed by their Chinese names as the service sends them. */
    class WordsResult(
        @SerializedName("社会信用代码") private val creditCode: Word,
        @SerializedName("单位名称") private val companyName: Word,
        @SerializedName("有效期") private val validity: Word
    ) {
        fun get社会信用代码(): Word = creditCode

        fun get单位名称(): Word = companyName

        fun get有效期(): Word = validity
    }

    /** One recognised field's text. */
    class Word(val words: String)
}
