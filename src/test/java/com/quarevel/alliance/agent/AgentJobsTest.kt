/*
 * Robolectric tests that drive the agent screens against the shared test server:
 * self-authentication as a person or an enterprise, adding a sub-agent, the overview, the agent
 * lists, the earnings report, the leaderboards and the deduction rule. They check what each screen
 * shows and the JSON bodies the server received. Each test gives path-to-data pairs to route,
 * starts a screen with start or next, and pumps the main looper with settle until a condition
 * holds. It then reads requests through got, which moves every request the server has recorded
 * into log. Because log only grows during a test, a request counted once stays counted, and
 * queries by path see the requests in the order they were sent.
 */
package com.quarevel.alliance.agent

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.SessionCache
import com.baidu.ocr.ui.camera.CameraActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quarevel.alliance.R
import com.quarevel.alliance.ServerTest
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.ui.agent.AgentDetailActivity
import com.quarevel.alliance.ui.agent.AgentDeviceRankingActivity
import com.quarevel.alliance.ui.agent.AgentInfoActivity
import com.quarevel.alliance.ui.agent.AgentListActivity
import com.quarevel.alliance.ui.agent.AgentManageActivity
import com.quarevel.alliance.ui.agent.AgentMerchantRankingActivity
import com.quarevel.alliance.ui.agent.AgentTradingWasActivity
import com.quarevel.alliance.ui.agent.AuthActivity
import com.quarevel.alliance.ui.agent.ConfigurationDeductionsActivity
import com.quarevel.alliance.ui.agent.EarningReportActivity
import com.quarevel.alliance.ui.agent.LeaderboardActivity
import com.quarevel.alliance.ui.agent.NotAgentListActivity
import com.quarevel.alliance.widget.StressTabLayout
import com.quarevel.alliance.widget.StudyBendLine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Each test builds screens with ServerTest's start and the recorded intents, so the screens talk
 * only to the test server.
 */
@RunWith(RobolectricTestRunner::class)
class AgentJobsTest : ServerTest() {


    /**
     * The user data that getUserInfo returns after an authentication or while a screen refreshes
     * the signed-in user.
     */
    private val user = """{"tel":"13800000000","agentName":"Li","authStatus":"01"}"""
    /**
     * The data returned on oss/ststoken, once per photo upload; its bucket value ids is the path
     * segment that the upload URLs are checked for at the person test's frontUrl and backUrl
     * asserts.
     */
    private val sts = """{"accesskeyId":"id","accesskeySecret":"secret","stsToken":"tok","bucket":"ids"}"""
    /**
     * This is a key and value, not a whole object, so it only parses after a list inside the
     * enclosing object: "[$agent],$onePage" gives the data array followed by a single-page
     * summary.
     */
    private val onePage = """"page":{"pageNumber":1,"pageSize":10,"totalPages":1,"totalElements":1}"""
    /**
     * List rows show only the date part of authTime, followed by a suffix, and the detail screen
     * shows the agentType "01" as PERSON_AUTH's description.
     */
    private val agent = """{"agentId":"A7","agentName":"Wang","tel":"13911112222","agentType":"01",
        "authTime":"2024-03-01 09:30:00","registrationDate":"2024-02-01","lastLogin":"2024-03-05"}"""

    /**
     * Clears the upload URL after every test, so a later test cannot send photos to a server from
     * an earlier test.
     */
    @After
    fun clearOss() {
        System.clearProperty("alliance.oss.url")
    }


    /** Builds the screen the app was last asked to start, with the intent it was given. */
    private fun next(): Activity {
        // This takes the intent off the app's queue, so each call returns the next screen started;
        // if no screen was started, the intent is null and the component access throws.
        val intent = shadowOf(app).nextStartedActivity
        // Class.forName gives a Class<*>, so the cast to Class<Activity> cannot be checked at run
        // time.
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Runs the main looper, its clock moving on, until [done] holds; [done] runs once a round. */
    private fun settle(done: () -> Boolean = { true }) {
        // A wall-clock limit of 30 seconds, separate from the scheduler time that idleFor
        // advances.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (true) {
            // Advancing the looper clock by 100 ms runs posted work that falls due in that window,
            // so delays such as debounces and click guards pass without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The condition is checked only after a round has run, so the default of true means
            // exactly one 100 ms round.
            if (done()) return
            assertTrue("timed out", System.nanoTime() < deadline)
            // A short real pause gives work on other threads, such as the server's, time to
            // progress before the next round.
            Thread.sleep(5)
        }
    }

    /**
     * Holds each request as its path and raw body, in order. takeRequest removes a request from
     * the server's queue, so this list is the only place it can be read again.
     */
    private val log = mutableListOf<Pair<String, String>>()

    /** The bodies' data the server got on [path] (under /api/), in order. */
    private fun got(path: String): List<JsonObject> {
        while (true) {
            // A zero timeout makes takeRequest return null at once when the queue is empty, which
            // ends the drain.
            val request = server.takeRequest(0, TimeUnit.MILLISECONDS) ?: break
            log += request.path!! to request.body.readUtf8()
        }
        // The match is on the exact path, so "agent/manage/agentList" does not match a longer
        // path. Only matched bodies are parsed, and each must carry an object under "data",
        // otherwise asJsonObject throws.
        return log.filter { it.first == "/api/$path" }.map { JsonParser.parseString(it.second).asJsonObject["data"].asJsonObject }
    }

    /** The object-storage paths the photos were put to. */
    private fun uploads(): List<String> {
        // Called only to drain the server into log: "/api/" alone matches no real request, so the
        // returned list is ignored.
        got("")
        // Token requests go to /api/oss/ststoken and do not start with /oss/, so only the photo
        // uploads themselves are counted here.
        return log.map { it.first }.filter { it.startsWith("/oss/") }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /**
     * performClick runs the view's click listener at once on the test thread; anything the
     * listener posts still needs settle.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Taps [id], lets the camera stand-in take the photo it opens, and hands its result back. */
    private fun Activity.photograph(id: Int) {
        click(id)
        // The tap starts the camera for a result; this call takes that request off the activity's
        // queue, so each photograph must follow its own tap.
        val camera = shadowOf(this).nextStartedActivityForResult.intent
        // Only create() is run, so the result read next is whatever CameraActivity has set by the
        // end of create.
        val shot = Robolectric.buildActivity(CameraActivity::class.java, camera).create().get()
        // receiveResult delivers the result to this activity's onActivityResult for the request
        // that was recorded, which starts the photo's upload.
        shadowOf(this).receiveResult(camera, shadowOf(shot).resultCode, shadowOf(shot).resultIntent)
    }

    /** Taps [id] until a tap no longer only toasts, as it does while the photos' uploads are under way. */
    private fun Activity.submitOnceUploaded(id: Int) =
        settle { val toasts = ShadowToast.shownToastCount(); click(id); ShadowToast.shownToastCount() == toasts }

    /** The row views of the list [list] shows. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    private fun Activity.list() = findViewById<RecyclerView>(R.id.rv_list)

    /**
     * The auth_type extra selects the flow: AUTH_AGENT for the signed-in agent's own
     * authentication, AUTH_JUNIOR_AGENT for a sub-agent, as the tests below use them.
     */
    private fun authScreen(type: AppEnum) =
        start(AuthActivity::class.java, Intent(app, AuthActivity::class.java).putExtra("auth_type", type))

    @Test
    fun anAgentAuthenticatesAsAPersonWithTypedFieldsAndIsThenInReview() {
        // Points photo uploads at the test server's /oss/ path, so uploads() can count them.
        System.setProperty("alliance.oss.url", server.url("/oss/").toString())
        // An unverified user gets the form chooser; an in-review user would get the status page
        // instead.
        SessionCache.setLocalUser(UserBean(authStatus = AppEnum.UNVERIFIED.value))
        // agentAuth answers with null data, which is enough for the screen to move on to its
        // status page.
        route("oss/ststoken" to sts, "agent/manage/agentAuth" to "null", "user/account/getUserInfo" to user)
        val auth = authScreen(AppEnum.AUTH_AGENT)
        // rl1 picks the person form and rl2 the enterprise form; settle lets the chosen form
        // appear.
        auth.click(R.id.rl1)
        settle()

        auth.photograph(R.id.iv_id_card_front)
        auth.photograph(R.id.iv_id_card_back)
        auth.type(R.id.et_auth_name, "李雷")
        auth.type(R.id.tv_auth_expiry_date, "长期")
        // The first tap must toast for the bad number, so the round can only succeed on the second
        // tap, and only once that tap no longer toasts because both uploads are done.
        settle { // a letter among the birth date's digits is refused, in the same round as the right number's submit
            auth.type(R.id.et_auth_id_no, "1101011990O1011234")
            auth.click(R.id.btn_submit)
            auth.type(R.id.et_auth_id_no, "110101199001011234")
            val toasts = ShadowToast.shownToastCount(); auth.click(R.id.btn_submit); ShadowToast.shownToastCount() == toasts
        }
        // findViewById may return null until the status page is shown, hence the safe call.
        settle { auth.findViewById<TextView>(R.id.tv_auth_status)?.text == auth.getString(R.string.auth_apply_success) }

        // Each of the two photos needs its own token, so two token requests and two uploads.
        assertEquals(2, got("oss/ststoken").size)
        assertEquals(2, uploads().size)
        val body = got("agent/manage/agentAuth")[0]
        assertEquals("01", body["agentType"].asString)
        assertEquals("李雷", body["userName"].asString)
        assertEquals("110101199001011234", body["certNo"].asString)
        assertEquals("1", body["certType"].asString)
        assertTrue(body["frontUrl"].asString.contains("/oss/ids/idCard/front_"))
        assertTrue(body["backUrl"].asString.contains("/oss/ids/idCard/back_"))
        // The person form sends no contactNo; that field belongs to the sub-agent body checked in
        // the add-agent test.
        assertFalse(body.has("contactNo"))
        // While the application is in review, the button that starts a new application is hidden.
        assertEquals(View.GONE, auth.findViewById<View>(R.id.btn_auth).visibility)
    }

    /** Types the enterprise form's six fields, after the photos: the licence's recognition empties its three. */
    private fun Activity.typeEnterprise() {
        type(R.id.et_license_no, "91110000123456789X")
        type(R.id.et_company_name, "联盟科技有限公司")
        type(R.id.et_deadline, "长期")
        type(R.id.et_auth_name, "韩梅梅")
        type(R.id.et_auth_id_no, "110101199202021234")
        // tv_auth_expiry_date is typed through setText like the EditText fields, since type only
        // needs a TextView.
        type(R.id.tv_auth_expiry_date, "20301231")
    }

    /** Photographs both ID sides and the licence, waits for the three uploads, types the fields and submits. */
    private fun Activity.authenticateEnterprise() {
        photograph(R.id.iv_id_card_obverse)
        photograph(R.id.iv_id_card_reverse)
        photograph(R.id.rl_upload_business_license)
        // The fields are typed only after all three uploads, because recognising the licence photo
        // clears the three licence fields.
        settle { uploads().size == 3 }
        typeEnterprise()
        submitOnceUploaded(R.id.btn_submit_audit)
        settle { findViewById<TextView>(R.id.tv_auth_status)?.text == getString(R.string.auth_apply_success) }
    }

    @Test
    fun anEnterpriseAuthenticatesWithTypedFieldsAndItsLicencePhoto() {
        System.setProperty("alliance.oss.url", server.url("/oss/").toString())
        SessionCache.setLocalUser(UserBean(authStatus = AppEnum.UNVERIFIED.value))
        route("oss/ststoken" to sts, "agent/manage/agentAuth" to "null", "user/account/getUserInfo" to user)
        val auth = authScreen(AppEnum.AUTH_AGENT)
        auth.click(R.id.rl2)
        settle()

        // With nothing typed, the first check is the licence number.
        auth.click(R.id.btn_submit_audit)
        assertEquals(auth.getString(R.string.hint_input_business_license_id), ShadowToast.getTextOfLatestToast())
        auth.typeEnterprise()
        auth.click(R.id.btn_submit_audit)
        // Once the fields are filled, the missing ID photo is reported, so the typed fields are
        // checked before the photos.
        assertEquals(auth.getString(R.string.hint_upload_id_card), ShadowToast.getTextOfLatestToast())
        auth.authenticateEnterprise()

        val body = got("agent/manage/agentAuth")[0]
        assertEquals("91110000123456789X" to "联盟科技有限公司", body["businessLicenseNo"].asString to body["businessName"].asString)
        // The licence URL is on the test server, so it came from the upload.
        assertTrue(body["licenseUrl"].asString.startsWith(server.url("/oss/").toString()))
    }

    @Test
    fun theAuthScreenOpensOnThePageOfTheAgentsStatusAndBackLeavesAFormForTheChoice() {
        route("user/account/getUserInfo" to user)
        // An in-review user sees the status page as soon as the screen is created, before any
        // looper round.
        SessionCache.setLocalUser(UserBean(authStatus = AppEnum.IN_REVIEW.value))
        val inReview = authScreen(AppEnum.AUTH_AGENT)
        assertEquals(inReview.getString(R.string.auth_apply_success), inReview.text(R.id.tv_auth_status))
        // The screen also refreshes the user; waiting for that request lets it finish before the
        // next screen is built.
        settle { got("user/account/getUserInfo").isNotEmpty() }

        // For a failed application, identRemark becomes the tip under the status.
        SessionCache.setLocalUser(UserBean(authStatus = AppEnum.AUTH_FAIL.value, identRemark = "身份证照片模糊"))
        val failed = authScreen(AppEnum.AUTH_AGENT)
        assertEquals(failed.getString(R.string.auth_fail), failed.text(R.id.tv_auth_status))
        assertEquals("身份证照片模糊", failed.text(R.id.tv_auth_tip))
        // This button leads from the failed status back to the form chooser.
        failed.click(R.id.btn_auth)
        settle()
        assertTrue(failed.findViewById<View>(R.id.rl1).isShown)
        failed.click(R.id.rl1)
        settle()
        // Back from a chosen form returns to the chooser rather than finishing the screen.
        failed.onBackPressed()
        assertFalse(failed.isFinishing)
        assertTrue(failed.findViewById<View>(R.id.rl1).isShown)
    }

    @Test
    fun aSubAgentIsAddedByPhoneAndCodeThenAuthenticatedAsAnEnterprise() {
        System.setProperty("alliance.oss.url", server.url("/oss/").toString())
        SessionCache.setLocalUser(UserBean(authStatus = AppEnum.AUTH_SUCCESS.value))
        // checkUserPhone answers with a null tel, which lets the number pass as unregistered; the
        // next test's non-null tel is refused.
        route("agent/manage/agentNumber" to "{}", "user/account/checkUserPhone" to """{"tel":null}""",
            "user/account/sendMsgValidator" to "null", "agent/manage/checkAddSms" to "null",
            "oss/ststoken" to sts, "agent/manage/addAgent" to "null", "user/account/getUserInfo" to user)
        val manage = start(AgentManageActivity::class.java)
        manage.click(R.id.tv_add_agent)
        // The overview's add button starts the authentication screen; next() builds it with that
        // intent's extras.
        val auth = next()

        auth.type(R.id.et_tel, "13900000000")
        auth.click(R.id.tv_get_captcha)
        auth.type(R.id.et_captcha, "246810")
        auth.click(R.id.ll_agreement)
        auth.click(R.id.tv_auth_type)
        val types = (auth as FragmentActivity).supportFragmentManager
        // The type picker is a dialog fragment tagged "MJDialog"; its view exists only after a
        // looper round.
        settle { types.findFragmentByTag("MJDialog")?.view != null }
        types.findFragmentByTag("MJDialog")!!.requireView().findViewById<View>(R.id.tv_enterprise).performClick()
        auth.click(R.id.btn_next)
        // The enterprise form's licence field appears only after the next step, so it is awaited
        // before photographing.
        settle { auth.findViewById<View>(R.id.et_license_no) != null }
        auth.authenticateEnterprise()

        assertEquals("13900000000", got("user/account/checkUserPhone")[0]["phoneNumber"].asString)
        assertEquals(AppEnum.ADD_AGENT.value, got("user/account/sendMsgValidator")[0]["smsType"].asString)
        assertEquals("246810", got("agent/manage/checkAddSms")[0]["smsCode"].asString)
        val body = got("agent/manage/addAgent")[0]
        assertEquals("13900000000", body["contactNo"].asString)
        assertEquals("联盟科技有限公司", body["businessName"].asString)
        assertTrue(body["licenseUrl"].asString.startsWith(server.url("/oss/").toString()))
        // A sub-agent's data goes to addAgent alone, never to the self-authentication path.
        assertTrue(got("agent/manage/agentAuth").isEmpty())
    }

    @Test
    fun aSubAgentNeedsAnUnregisteredPhoneACodeAndTheAgreement() {
        route("user/account/checkUserPhone" to """{"tel":"13900000000"}""", "agent/manage/checkAddSms" to "null")
        val auth = authScreen(AppEnum.AUTH_JUNIOR_AGENT)

        auth.click(R.id.tv_get_captcha)
        // Asking for a code with no number typed toasts at once, with no request sent.
        assertEquals(auth.getString(R.string.hint_login_input_tel), ShadowToast.getTextOfLatestToast())
        auth.type(R.id.et_tel, "13900000000")
        // Typing the number alone triggers the registration check; no tap is needed, and the
        // answer is awaited by its toast.
        settle { ShadowToast.getTextOfLatestToast() == "该手机号已经注册" }
        // A registered number leaves the get-code button disabled.
        assertFalse(auth.findViewById<View>(R.id.tv_get_captcha).isClickable)

        // Next checks the code first and the agreement second; both checks fail without contacting
        // the server.
        auth.click(R.id.btn_next)
        assertEquals(auth.getString(R.string.hint_input_captcha), ShadowToast.getTextOfLatestToast())
        auth.type(R.id.et_captcha, "1234")
        auth.click(R.id.btn_next)
        assertEquals(auth.getString(R.string.hint_click_agreement_error), ShadowToast.getTextOfLatestToast())
        assertTrue(got("agent/manage/checkAddSms").isEmpty())
    }

    @Test
    fun theOverviewShowsTheAgentCountsAndOpensItsLists() {
        route("agent/manage/agentNumber" to """{"agentTotal":"12","directCount":"5","notDirectCount":"7",
            "monthNewAgentCount":"3","dayNewAgentCount":"1","abnormalAgentCount":"2"}""")
        val manage = start(AgentManageActivity::class.java)
        settle { manage.text(R.id.tv_total_count) == "12" }

        assertEquals("5", manage.text(R.id.tv_direct_count))
        assertEquals("7", manage.text(R.id.tv_not_direct_count))
        // Counts are shown as sent, except the abnormal count, which gets a prefix and suffix.
        assertEquals("总2人", manage.text(R.id.tv_abnormal_count))
        manage.click(R.id.ll_not_auth_list)
        assertEquals(NotAgentListActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        manage.click(R.id.tv_report_forms)
        // The report entry opens the agent list in mode "00", the mode used for the earnings
        // report below.
        assertEquals("00", shadowOf(app).nextStartedActivity.getStringExtra("mode"))
    }

    @Test
    fun authenticatedSubAgentsAreListedAndOneIsOpened() {
        // An empty agentNumber object leaves the overview's counts unset without failing its load.
        route("agent/manage/agentNumber" to "{}", "agent/manage/agentList" to "[$agent],$onePage")
        start(AgentManageActivity::class.java).click(R.id.rl_my_agent_list)
        val list = next()
        // The list is laid out by the looper; settle waits until the single row is attached.
        settle { list.list().childCount == 1 }

        val row = rows(list.list())[0]
        assertEquals("Wang", row.findViewById<TextView>(R.id.tv_agent_name).text)
        assertEquals("2024-03-01 认证", row.findViewById<TextView>(R.id.tv_agent_date).text)
        val query = got("agent/manage/agentList")[0]
        // The authenticated list asks for AUTH_SUCCESS agents sorted by authentication time.
        assertEquals(AppEnum.AUTH_SUCCESS.value, query["identStatus"].asString)
        assertEquals("IDENT_TIME", query["sortField"].asString)
        row.findViewById<View>(R.id.rl_agent_item).performClick()
        val info = next()
        assertTrue(info is AgentInfoActivity)
        assertEquals("编号:  A7", info.text(R.id.tv_agent_id))
        info.click(R.id.rl_agent_info)
        val detail = next()
        assertTrue(detail is AgentDetailActivity)
        assertEquals("13911112222", detail.text(R.id.tv_agent_detail_tel))
        // The agentType "01" is shown as PERSON_AUTH's description.
        assertEquals(AppEnum.PERSON_AUTH.desc, detail.text(R.id.tv_agent_detail_type))
    }

    @Test
    fun theAgentListSearchesByPhoneOrByName() {
        route("agent/manage/agentList" to "[$agent],$onePage")
        val list = start(AgentListActivity::class.java)
        settle { list.list().childCount == 1 }

        list.type(R.id.et_auth_list_search, "13911112222")
        list.click(R.id.tv_auth_list_search)
        list.type(R.id.et_auth_list_search, "Wang")
        list.click(R.id.tv_auth_list_search)
        // Three requests in all: the first load and one per search.
        settle { got("agent/manage/agentList").size == 3 }

        val (_, byPhone, byName) = got("agent/manage/agentList")
        assertEquals("13911112222", byPhone["contactNo"].asString)
        // A phone-like query is sent as contactNo only, and any other text as agentName only.
        assertFalse(byPhone.has("agentName"))
        assertEquals("Wang", byName["agentName"].asString)
        assertFalse(byName.has("contactNo"))
    }

    @Test
    fun unverifiedSubAgentsAreInvitedBySmsAndFailedOnesHaveTheirOwnTab() {
        // This unverified entry has an empty tel, so its phone number is read from userName, which
        // is also the invite's SMS target.
        route("agent/manage/agentNoVerityList" to """[{"tel":"","userName":"13700000000","createTime":"2024-01-02 08:00:00"}],$onePage""",
            "agent/manage/agentList" to """[{"tel":"13600000000","agentName":"Zhao","registrationDate":"2024-01-03"}],$onePage""")
        val screen = start(NotAgentListActivity::class.java)
        settle { screen.list()?.childCount == 1 }

        val row = rows(screen.list())[0]
        assertEquals("2024-01-02 注册", row.findViewById<TextView>(R.id.tv_agent_tel).text)
        row.findViewById<View>(R.id.tv_policy_and_invite).performClick()
        val sms = shadowOf(app).nextStartedActivity
        // The invite is an SMS intent addressed to that number, with the app's fixed text as its
        // body.
        assertEquals("smsto:13700000000", sms.dataString)
        assertEquals(screen.getString(R.string.send_sms_content), sms.getStringExtra("sms_body"))

        // The third tab queries agentList again, this time for AUTH_FAIL agents.
        screen.findViewById<StressTabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        settle { got("agent/manage/agentList").isNotEmpty() }
        assertEquals(AppEnum.AUTH_FAIL.value, got("agent/manage/agentList")[0]["identStatus"].asString)
    }

    @Test
    fun theEarningsReportShowsEachTabsFiguresAndFiveDayChart() {
        // One entry per collectType, with deviceCount set to the given total; the tabs pick the
        // entry whose collectType matches their index.
        val report = { type: String, total: String -> """{"agentId":"A7","agentName":"Wang","deviceCount":"$total",
            "activateCount":"1","inactiveCount":"1","unboundCount":"1","totalAmount":"10","monthAmount":"2",
            "dayAmount":"1","totalMerchantCount":"4","monthAddMerchantCount":"1","dayAddMerchantCount":"0","collectType":"$type"}""" }
        // Seven daily points whose amounts are 1 to 7.
        val week = (1..7).joinToString(",", "[", "]") { """{"amount":"$it","date":"03-0$it"}""" }
        route("agent/manage/agentList" to "[$agent],$onePage",
            "agent/manage/earningReport" to "[${report("0", "30")},${report("1", "20")},${report("2", "10")}]",
            "user/home/transactionTotalList" to week)
        // In mode "00", tapping a row opens the earnings report instead of the agent's info.
        val list = start(AgentListActivity::class.java, Intent(app, AgentListActivity::class.java).putExtra("mode", "00"))
        settle { list.list().childCount == 1 }
        rows(list.list())[0].findViewById<View>(R.id.rl_agent_item).performClick()
        val screen = next()
        assertTrue(screen is EarningReportActivity)
        // Tab 0 shows the collectType "0" entry, whose deviceCount is 30.
        settle { screen.text(R.id.tv_total) == "30" }

        screen.findViewById<StressTabLayout>(R.id.tl_report_list).getTabAt(1)!!.select()
        // Each tab asks for its own chart, so the second tab's request is the second one.
        settle { got("user/home/transactionTotalList").size == 2 }
        assertEquals("20", screen.text(R.id.tv_total))
        assertEquals("Wang", screen.text(R.id.tv_name))
        assertEquals("1", got("user/home/transactionTotalList")[1]["collectType"].asString)
        assertEquals("A7", got("agent/manage/earningReport")[0]["agentId"].asString)
        // The chart keeps its points in a private field, read here through reflection.
        val points = StudyBendLine::class.java.getDeclaredField("points").apply { isAccessible = true }
            .get(screen.findViewById(R.id.stu_bend)) as List<*>
        // Seven days are folded into two points: 1+2+3+4+5 = 15 for the first five days, and 6+7 =
        // 13 for the last two.
        assertEquals(listOf(StatisticalTableBean("15.0", "01-05"), StatisticalTableBean("13.0", "06-07")), points)
    }

    /** The list of the pager page at [position] of [screen]. */
    private fun page(screen: Activity, position: Int) = (screen as FragmentActivity).supportFragmentManager
        .findFragmentByTag("f$position")?.view?.findViewById<RecyclerView>(R.id.rv_list)

    @Test
    fun theTradingLeaderboardRanksByEachTabsFigure() {
        // A seven-letter name, used to check that the row cuts the name to five letters and an
        // ellipsis.
        val ranked = """[{"agentId":"A1","agentName":"ABCDEFG","phoneNo":"13500000000","transAmountTotal":"9000",
            "directTransAmount":"100","lastTransAmount":"200","thisTransAmount":"300","deviceTotal":"4",
            "merTotal":"5","lastMerTotal":"6","thisMerTotal":"7"}],$onePage"""
        route("agent/rank/queryList" to ranked)
        start(LeaderboardActivity::class.java).click(R.id.tv_agent_trading_was)
        val board = next()
        assertTrue(board is AgentTradingWasActivity)
        settle { page(board, 0)?.childCount == 1 }

        var row = rows(page(board, 0)!!)[0]
        assertEquals("ABCDE...", row.findViewById<TextView>(R.id.tv_merchant_name).text)
        assertEquals("9000", row.findViewById<TextView>(R.id.tv_monthly_turnover).text)
        // The fourth tab shows thisTransAmount, and the row's label changes with it.
        board.findViewById<StressTabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        settle { page(board, 3)?.childCount == 1 }
        row = rows(page(board, 3)!!)[0]
        assertEquals("300", row.findViewById<TextView>(R.id.tv_monthly_turnover).text)
        assertEquals("本月交易", row.findViewById<TextView>(R.id.tv_monthly_turnover_name).text)
        // The four tabs ask with collectTypes 1 to 4, one request each.
        assertEquals(setOf("1", "2", "3", "4"), got("agent/rank/queryList").map { it["collectType"].asString }.toSet())
    }

    @Test
    fun merchantAndDeviceRankingsAskForTheirOwnFigureAndSearchByPhoneOrName() {
        route("agent/rank/queryList" to "[],$onePage")
        start(AgentMerchantRankingActivity::class.java)
        // The merchant ranking's three tabs each ask once, with collectTypes 5 to 7.
        settle { got("agent/rank/queryList").size == 3 }
        assertEquals(setOf("5", "6", "7"), got("agent/rank/queryList").map { it["collectType"].asString }.toSet())
        val devices = start(AgentDeviceRankingActivity::class.java)
        // The device ranking asks once, with the LEADERBOARD_QUERY_8 type.
        settle { got("agent/rank/queryList").size == 4 }
        devices.type(R.id.et_agent_search, "13500000000")
        devices.click(R.id.tv_search)
        settle { got("agent/rank/queryList").size == 5 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a second tap within 500 ms is dropped
        devices.type(R.id.et_agent_search, "Wang")
        devices.click(R.id.tv_search)
        settle { got("agent/rank/queryList").size == 6 }

        // Dropping the three merchant requests leaves the device ranking's first load, then its
        // phone search, then its name search.
        val (device, byPhone, byName) = got("agent/rank/queryList").drop(3)
        assertEquals(AppEnum.LEADERBOARD_QUERY_8.value, device["collectType"].asString)
        assertEquals("13500000000", byPhone["phoneNo"].asString)
        assertFalse(byPhone.has("agentName"))
        assertEquals("Wang", byName["agentName"].asString)
    }

    /**
     * VALID is a placeholder that deductions() replaces. The unpaid amount's trailing space does
     * not appear on screen, and the eight rates P1 to P8 carry incomeRate values "10" to "80".
     */
    private val rule = """{"billUnpayAmount":"1200.00 ","lastMonthIncomeAmt":"800.00","validTime":"VALID",
        "billDeductAmount":"300","incomeRates":${(1..8).joinToString(",", "[", "]") { """{"profitTypeCode":"P$it",
        "incomeName":"分润$it","incomeRate":"${it}0","lastMonthIncomeRate":"15"}""" }}}"""

    /**
     * Opens the deduction screen from an agent's info page, because the rule is queried for that
     * agent's id, and waits until the rule's total is shown.
     */
    private fun deductions(validTime: String): ConfigurationDeductionsActivity {
        route("agent/device/queryBillDeductRule" to rule.replace("VALID", validTime), "agent/device/modifyBillDeductRule" to "null")
        val info = start(AgentInfoActivity::class.java, Intent(app, AgentInfoActivity::class.java)
            .putExtra("agentInfo", com.google.gson.Gson().fromJson(agent, com.quarevel.alliance.model.bean.AgentInfoBean::class.java)))
        info.click(R.id.tv_deduction_configuration)
        val screen = next() as ConfigurationDeductionsActivity
        settle { screen.text(R.id.tv_ultimo_month_total_income) == "￥1200.00" }
        return screen
    }

    @Test
    fun aSubAgentsDeductionRuleIsShownThenModified() {
        // A validTime of "1" is shown as THIS_MONTH_TAKE_EFFECT.
        val screen = deductions("1")
        assertEquals("300", screen.text(R.id.et_monthly_deductions_amount))
        assertEquals(AppEnum.THIS_MONTH_TAKE_EFFECT.desc, screen.text(R.id.tv_effective_date_desc))

        screen.click(R.id.tv_modify)
        settle()
        val rates = screen.findViewById<RecyclerView>(R.id.recycler_view)
        rows(rates)[0].findViewById<EditText>(R.id.et_income_rate).setText("35")
        // After scrolling, every one of the eight rows has been bound, so the sent list reflects
        // the edit to the first row and leaves the others as loaded.
        repeat(8) { rates.scrollBy(0, 200); settle() } // rows scrolled off are bound to later rates
        screen.type(R.id.et_monthly_deductions_amount, "500")
        screen.click(R.id.rl_select_effective_date)
        settle()
        // The start-date choice is a dialog fragment tagged "MJDialog".
        val dialog = (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("MJDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.tv_next_month_take_effect).performClick()
        assertEquals(AppEnum.NEXT_MONTH_TAKE_EFFECT.desc, screen.text(R.id.tv_effective_date_desc))
        screen.click(R.id.bt_confirm_submit)
        settle { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.hint_please_input_monthly_deductions_success) }

        val body = got("agent/device/modifyBillDeductRule")[0]
        assertEquals("A7", body["agentId"].asString)
        assertEquals(AppEnum.NEXT_MONTH_TAKE_EFFECT.value, body["validTime"].asString)
        assertEquals("500", body["billDeductAmount"].asString)
        // The first rate is the edited 35; the other seven keep 20 to 80.
        assertEquals(listOf("35") + (2..8).map { "${it}0" }, body["incomeRates"].asJsonArray.map { it.asJsonObject["incomeRate"].asString })
        // After a successful submit, the screen leaves edit mode and hides its submit button.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.bt_confirm_submit).visibility)
    }

    @Test
    fun aDeductionRuleShowsItsStoredStartAndIsSentOnlyWithOneChosen() {
        val screen = deductions(AppEnum.NEXT_MONTH_TAKE_EFFECT.value)
        assertEquals(AppEnum.NEXT_MONTH_TAKE_EFFECT.desc, screen.text(R.id.tv_effective_date_desc))

        screen.click(R.id.tv_modify)
        // Starting to modify clears the start date, so a stored next-month start does not count as
        // chosen and the submit toasts instead of sending.
        screen.click(R.id.bt_confirm_submit)
        assertEquals(screen.getString(R.string.hint_select_valid_time), ShadowToast.getTextOfLatestToast())
        assertTrue(got("agent/device/modifyBillDeductRule").isEmpty())
    }
}
