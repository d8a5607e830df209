package app.network

import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import h.n
import h.q.a.h_2
import h.r.a.a_2
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object RetrofitClient {
    private lateinit var retrofit: n
    private const val TIMEOUT_SECONDS = 60L

    @JvmStatic
    fun init(context: Context, isDebug: Boolean) {
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .hostnameVerifier { hostname, session -> verifyHostname(hostname, session) }

        val cookieJar = PersistentCookieJar(
            SetCookieCache(), SharedPrefsCookiePersistor(context)
        )
        okHttpClientBuilder.cookieJar(cookieJar)
        okHttpClientBuilder.addInterceptor(ResponseInterceptor())

        if (isDebug) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            okHttpClientBuilder.addNetworkInterceptor(interceptor)
        }

        setupRetrofit(okHttpClientBuilder)
    }

    private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    private fun setupRetrofit(okHttpClientBuilder: OkHttpClient.Builder) {
        retrofit = n.b_2()
            .c("http://service.example/api/")
            .b(a_2.f())
            .a(h_2.d())
            .i(okHttpClientBuilder.build())
            .e()
    }


    @JvmStatic
    fun <S> createService(
        serviceClass: Class<S>
    ): S = retrofit.g(serviceClass)

}
