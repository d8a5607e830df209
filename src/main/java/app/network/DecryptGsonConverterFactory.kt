/*
 * Retrofit converter factory that decrypts each response body with DESUtil, then parses the UTF-8
 * JSON with Gson into the requested type. responseBodyConverter wraps a Gson adapter for the
 * call's type. convert decrypts, optionally logs, then parses. The debug switch is process-wide in
 * the companion.
 */
package app.network

import android.util.Log
import app.util.DESUtil
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.util.Objects
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class DecryptGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = DecryptResponseBodyConverter<Any>(gson.getAdapter(TypeToken.get(type)))

    inner class DecryptResponseBodyConverter<T>(
        private val adapter: TypeAdapter<out Any>
    ) : Converter<ResponseBody, T> {

        @Throws(IOException::class)
        override fun convert(responseBody: ResponseBody): T {
            // 先解密响应体，解密失败时抛出异常，交给请求的错误回调
            val jsonStr: String = try {
                // requireNonNull turns a null decryption result into an exception, which the catch
                // wraps like any other failure.
                String(Objects.requireNonNull(DESUtil.decrypt(responseBody.bytes(), DES_KEY)), Charsets.UTF_8)
            } catch (e: Exception) {
                throw IOException("解密异常", e)
            }

            if (isDebug()) printLog("lmhb", "convert: $jsonStr")
            return this.adapter.fromJson(jsonStr) as T
        }

    }

    companion object CONFIG {
        private const val DES_KEY: String = ""
        private var debugEnabled = false

        fun create(): DecryptGsonConverterFactory = DecryptGsonConverterFactory(Gson())
        fun isDebug(): Boolean = debugEnabled
        fun setDebug(enabled: Boolean) {
            this.debugEnabled = enabled
        }
    }

    fun printLog(tag: String, msg: String) {
        // Keeps each chunk plus tag within 2001 characters; e.g. tag "lmhb" gives 1997-character
        // chunks, so a 4000-character message logs as 1997, 1997 and 6.
        val maxStrLength = 2001 - tag.length
        var strMsg = msg
        // 超过最大长度时循环分段打印日志
        while (strMsg.length > maxStrLength) {
            val printMsg = strMsg.substring(0, maxStrLength)
            Log.d(tag, printMsg)
            strMsg = strMsg.substring(maxStrLength)
        }
        // 打印剩余日志
        Log.d(tag, strMsg)
    }
}
