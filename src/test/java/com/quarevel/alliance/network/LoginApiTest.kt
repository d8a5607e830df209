package com.quarevel.alliance.network

import app.network.RetrofitClient
import com.google.gson.JsonParser
import com.quarevel.alliance.model.bean.request.LoginRequest
import com.quarevel.alliance.network.api.LoginApi
import com.quarevel.alliance.network.common.CommonRequest
import com.quarevel.alliance.network.common.RequestMeta
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginApiTest {

    companion object {
        private val server = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.start()
            System.setProperty("alliance.api.url", server.url("/api/").toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("alliance.api.url")
            server.shutdown()
        }
    }

    @Test
    fun loginPostsTheEnvelopeAndReadsTheUserBack() {
        server.enqueue(MockResponse().setBody(
            """{"meta":{"appKey":"k","statusCode":200},"data":{"tel":"13800000000","agentName":"Li"}}"""
        ))

        val answer = RetrofitClient.create(LoginApi::class.java)
            .login(CommonRequest(RequestMeta(uid = null), LoginRequest("13800000000", "secret")))
            .blockingFirst()

        val sent = server.takeRequest()
        assertEquals("POST", sent.method)
        assertEquals("/api/user/account/login", sent.path)
        val body = JsonParser.parseString(sent.body.readUtf8()).asJsonObject
        assertEquals("13800000000", body["data"].asJsonObject["phoneNumber"].asString)
        assertEquals("secret", body["data"].asJsonObject["password"].asString)
        assertEquals("com.quarevel.alliance", body["meta"].asJsonObject["appKey"].asString)
        assertEquals(200, answer.meta.statusCode)
        assertEquals("Li", answer.data!!.agentName)
    }
}
