package app.network

import android.util.Log
import app.util.DESUtil
import b.f.a.x
import h.n
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.Type
import java.util.Objects
import okhttp3.ResponseBody

class DecryptGsonConverterFactory private constructor(private val gson: b.f.a.f_2) : h.e_2.a_2() {

    override fun d(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: n
    ): h.e_2<ResponseBody, *> = DecryptResponseBodyConverter<Any>(gson.p(b.f.a.a0.a_2.get(type)))

    inner class DecryptResponseBodyConverter<T>(
        private val adapter: x<out Any>
    ) : h.e_2<ResponseBody, T> {

        @Throws(IOException::class)
        override fun a(responseBody: ResponseBody): T {
            // 先解密响应体，解密失败时交给 Gson 的是默认提示文本
            val jsonStr: String = try {
                String(Objects.requireNonNull(DESUtil.decrypt(responseBody.bytes(), DES_KEY)), d.p2.f_2.b)
            } catch (e: Exception) {
                "解密异常"
            }

            printLog("lmhb", "convert: $jsonStr")
            return this.adapter.b(jsonStr) as T
        }

    }

    companion object CONFIG {
        private const val DES_KEY: String = ""
        private var debugEnabled = false

        fun create(): DecryptGsonConverterFactory = DecryptGsonConverterFactory(b.f.a.f_2())
        fun isDebug(): Boolean = debugEnabled
        fun setDebug(enabled: Boolean) {
            this.debugEnabled = enabled
        }
    }

    fun printLog(tag: String, msg: String) {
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
