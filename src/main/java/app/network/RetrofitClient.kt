/*
 * Holds the single Retrofit instance that the app's API services are created from. init must run
 * before create or client, because both read the lateinit retrofit field and would throw
 * otherwise. Calling init again replaces the instance. The OkHttp client it builds keeps cookies
 * in SharedPreferences and uses 60-second timeouts. When isDebug is set, it also logs full request
 * and response bodies.
 */
package app.network

import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private lateinit var retrofit: Retrofit
    private const val TIMEOUT_SECONDS = 60L

    @JvmStatic
    fun init(context: Context, isDebug: Boolean) {
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .hostnameVerifier { hostname, session -> verifyHostname(hostname, session) }

        // Cookies are cached in memory and persisted through SharedPreferences from the given
        // context, so they survive process restarts.
        val cookieJar = PersistentCookieJar(
            SetCookieCache(), SharedPrefsCookiePersistor(context)
        )
        okHttpClientBuilder.cookieJar(cookieJar)
        okHttpClientBuilder.addInterceptor(ResponseInterceptor())

        if (isDebug) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            // As a network interceptor, it logs each request actually sent, including redirects,
            // with bodies in full.
            okHttpClientBuilder.addNetworkInterceptor(interceptor)
        }

        setupRetrofit(okHttpClientBuilder)
    }

    private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    private fun setupRetrofit(okHttpClientBuilder: OkHttpClient.Builder) {
        // the system property alliance.api.url points the app at another server (tests, local runs)
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("alliance.api.url") ?: "http://service.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClientBuilder.build())
            .build()
    }


    /** The OkHttp client the API calls go through (cookies, interceptors), for other uploads. */
    val client: OkHttpClient
        get() = retrofit.callFactory() as OkHttpClient

    /**
     * Each call builds a new service proxy from the current retrofit instance.
     */
    @JvmStatic
    fun <S> create(
        serviceClass: Class<S>
    ): S = retrofit.create(serviceClass)

}
