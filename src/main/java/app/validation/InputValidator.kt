/*
 * Defines one field rule as a possibly throwing check plus its error message.
 */
package app.validation

interface InputValidator {
    @Throws(Exception::class)
   /**
     * @return 有效性验证
     */
    fun validate(s: String?): Boolean

    /**
     * @return 返回错误消息
     */
    fun getErrorMessage(): String?
}
