package com.quarevel.alliance.network.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import app.contract.UploadPictureCallback
import app.network.RetrofitClient
import com.quarevel.alliance.model.bean.StsTokenBean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Uploads a file to the object storage bucket with the STS credentials the server handed out: an
 * HTTP PUT of the file to <endpoint><bucket>/<objectKey>, signed with the temporary key, over the
 * app's OkHttp. The endpoint is http://oss.example/ unless the system property alliance.oss.url
 * names another. Results reach the callback on the main thread.
 */
class OSSHttpUtil(private val context: Context, private val sts: StsTokenBean) {

    fun asyncUpLoad(side: String?, objectKey: String, filePath: String, callback: UploadPictureCallback) {
        val main = Handler(Looper.getMainLooper())
        val url = (System.getProperty("alliance.oss.url") ?: "http://oss.example/") + sts.bucket + "/" + objectKey
        val contentType = "image/jpeg"
        val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date())
        val toSign = "PUT\n\n$contentType\n$date\nx-oss-security-token:${sts.stsToken}\n/${sts.bucket}/$objectKey"
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(sts.accesskeySecret.toByteArray(), "HmacSHA1")) }
        val signature = Base64.encodeToString(mac.doFinal(toSign.toByteArray()), Base64.NO_WRAP)
        val request = Request.Builder()
            .url(url)
            .header("Date", date)
            .header("x-oss-security-token", sts.stsToken)
            .header("Authorization", "OSS ${sts.accesskeyId}:$signature")
            .put(File(filePath).asRequestBody(contentType.toMediaType()))
            .build()
        RetrofitClient.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onUploadFailure(e.message ?: "图片上传失败") }
            }

            override fun onResponse(call: Call, response: Response) {
                val ok = response.isSuccessful
                response.close()
                main.post {
                    if (ok) callback.onUploadSuccess(side, url) else callback.onUploadFailure("图片上传失败")
                }
            }
        })
    }
}
