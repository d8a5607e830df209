package com.quarevel.alliance.model

import app.model.SessionCache
import app.shared.core.util.crypto.AesUtils
import com.quarevel.alliance.ServerTest
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.model.impl.AccountModelImpl
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountModelImplTest : ServerTest() {

    private val view = RecordingView()
    private val model = AccountModelImpl(view)

    @Test
    fun loginSendsTheEncryptedPasswordWithoutUidAndKeepsTheToken() {
        SessionCache.setTel("13900000000")
        answer("""{"tel":"13800000000","agentName":"Li"}""", extraMeta = """"accessToken":"tok-1"""")
        var user: UserBean? = null

        model.login("13800000000", "secret", object : BaseObserver<UserBean>(view, false) {
            override fun onSuccess(t: UserBean, page: ResponsePage?) {
                user = t
            }
        })
        await { user != null }

        val (request, body) = sent()
        assertEquals("/api/user/account/login", request.path)
        assertFalse(body["meta"].asJsonObject.has("uid"))
        assertEquals(AesUtils.encrypt("secret", "YOUR_AES_KEY"), body["data"].asJsonObject["password"].asString)
        assertEquals("Li", user!!.agentName)
        assertEquals("tok-1", SessionCache.getAppConfig()?.accessToken)
    }

    @Test
    fun laterRequestsCarryTheStoredTelAndToken() {
        answer("""{"tel":"13800000000","agentName":"Li"}""", extraMeta = """"accessToken":"tok-2"""")
        answer("""{"agentName":"Li"}""")
        SessionCache.setTel("13800000000")
        var info: AgentInfoBean? = null

        model.login("13800000000", "secret", object : BaseObserver<UserBean>(view, false) {
            override fun onSuccess(t: UserBean, page: ResponsePage?) {
                model.agentInfo(object : BaseObserver<AgentInfoBean>(view, false) {
                    override fun onSuccess(t: AgentInfoBean, page: ResponsePage?) {
                        info = t
                    }
                })
            }
        })
        await { info != null }

        sent()
        val (request, body) = sent()
        assertEquals("/api/agent/manage/agentInfo", request.path)
        assertEquals("13800000000", body["meta"].asJsonObject["uid"].asString)
        assertEquals("tok-2", body["meta"].asJsonObject["accessToken"].asString)
    }

    @Test
    fun aFailureStatusReachesOnFailWithTheServersMessage() {
        answer(statusCode = 500, message = "wrong password")
        var failure: String? = null

        model.login("13800000000", "bad", object : BaseObserver<UserBean>(view, false) {
            override fun onSuccess(t: UserBean, page: ResponsePage?) {}
            override fun onFail(errorCode: Int, errorMsg: String) {
                failure = "$errorCode $errorMsg"
                super.onFail(errorCode, errorMsg)
            }
        })
        await { failure != null }

        assertEquals("500 wrong password", failure)
        assertEquals(listOf("wrong password"), view.errors)
        assertNull(SessionCache.getAppConfig())
    }
}
