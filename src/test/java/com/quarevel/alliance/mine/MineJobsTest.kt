/*
 * Robolectric tests drive the "mine" screens (settings, password and phone change, gesture lock,
 * logout, messages, QR code, invoicing and the main screen's mine tab) through real taps, and
 * check both what the screens show and the JSON that reaches the mock web server. The helpers
 * chain screens: a tap starts an activity, and follow() takes that intent from the application's
 * shadow and starts the named class with it, so each step has to come in the order the screens
 * open. Each test sets SessionCache state and queues or routes server answers before starting the
 * first screen. Dialogs, list rows and uploads appear only on later frames, so the tests wait on
 * conditions instead of relying on a single idle.
 */
package com.quarevel.alliance.mine

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.mask.PrefsManager
import app.model.SessionCache
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.baidu.ocr.ui.camera.CameraActivity
import com.github.ihsg.patternlocker.PatternLockerView
import com.quarevel.alliance.R
import com.quarevel.alliance.ServerTest
import com.quarevel.alliance.config.AppConfig
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.ui.GuideActivity
import com.quarevel.alliance.ui.agent.AuthActivity
import com.quarevel.alliance.ui.login.LockPatternActivity
import com.quarevel.alliance.ui.main.MainActivity
import com.quarevel.alliance.ui.mine.ChangeTelActivity
import com.quarevel.alliance.ui.mine.InvoicingActivity
import com.quarevel.alliance.ui.mine.LockPatternSettingActivity
import com.quarevel.alliance.ui.mine.MessageActivity
import com.quarevel.alliance.ui.mine.ModifyPwdActivity
import com.quarevel.alliance.ui.mine.MyQrcodeActivity
import com.quarevel.alliance.ui.mine.SettingActivity
import com.quarevel.alliance.widget.StressTabLayout
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MineJobsTest : ServerTest() {


    /**
     * UserBean JSON shared by the mine-tab tests. It has exactly one closing brace, so one test
     * adds a field by replacing that brace.
     */
    private val user = """{"tel":"13800000000","agentName":"Li","authStatus":"00","agentType":"01"}"""

    /**
     * Runs after every test so the OSS URL pointed at the mock server by the invoicing test does
     * not carry over into later tests in the same JVM.
     */
    @After
    fun clearOss() {
        System.clearProperty("alliance.oss.url")
    }


    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so two calls see
     * two different starts. The result is null when nothing was started.
     */
    private fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /** Starts the screen the last one opened, with the intent it put. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> follow(): T {
        // This takes the intent off the queue, so a later nextScreen() will not see it. If no
        // activity was started, next is null and reading its component throws, which fails the
        // test.
        val next = shadowOf(app).nextStartedActivity
        // The class is loaded by the name in the intent, and the intent is passed on, so the new
        // screen receives the extras the previous screen put there.
        return start(Class.forName(next.component!!.className) as Class<T>, next)
    }

    /** Taps [id] on [from] and starts the screen it opens. */
    private fun <T : Activity> open(from: Activity, id: Int): T {
        // Only the view is found by id, so any view type works here as long as its click listener
        // starts an activity.
        from.findViewById<View>(id).performClick()
        return follow()
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * Sets the fields in the order given. Fields that are left out keep their current text, and
     * the gap test relies on that to leave one input empty.
     */
    private fun Activity.type(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }

    /** Taps [button] in the dialog (MJDialog) that [screen] shows. */
    private fun tapDialog(screen: FragmentActivity, button: Int = R.id.tv_dialog_positive) {
        // A shown dialog fragment is attached by a fragment transaction after show() returns, so
        // the test waits until the fragment tagged "MJDialog" exists and has created its view.
        await { screen.supportFragmentManager.findFragmentByTag("MJDialog")?.view != null }
        // The button id defaults to the positive button. Callers pass another id when the dialog
        // has its own layout.
        screen.supportFragmentManager.findFragmentByTag("MJDialog")!!.requireView().findViewById<View>(button).performClick()
    }

    /** Row [position] of the list once it shows (the list lays out on the next frames). */
    private fun row(list: RecyclerView, position: Int = 0): View {
        await {
            // Each poll advances the main looper by 20 ms, so the layout passes that create the
            // view holders can run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // findViewHolderForAdapterPosition returns null until the row has been laid out, and
            // that is the condition being waited on.
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun tapRow(list: RecyclerView) = row(list).performClick()

    /** The JSON body of the next request sent to [path], skipping the others. */
    private fun sentTo(path: String): JsonObject {
        while (true) {
            // Each take waits up to 5 seconds. A timeout returns null, and !! turns that into a
            // failure instead of an endless loop.
            val request = server.takeRequest(5, TimeUnit.SECONDS)!!
            // Requests to other paths are consumed and discarded, so they are no longer available
            // to later sent() calls. The path is compared with an "/api/" prefix.
            if (request.path == "/api/$path") return JsonParser.parseString(request.body.readUtf8()).asJsonObject
        }
    }

    /** A screen's own state that it shows nowhere. */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** Draws [cells] (0..8, row by row) on the screen's pattern view. */
    private fun draw(lock: Activity, vararg cells: Int) {
        val view = lock.findViewById<PatternLockerView>(R.id.plv_lock)
        // Idles the main looper before the cells are read, so layout work still pending for the
        // view has run first.
        shadowOf(Looper.getMainLooper()).idle()
        // Indexes cellBeanList row by row. For example, cells 0, 1, 2, 5 and 8 are the top row
        // followed by the right column.
        val points = cells.map { view.cellBeanList[it] }
        // Every event is built with downTime and eventTime 0 and metaState 0. Only the action and
        // coordinates change.
        val touch = { action: Int, x: Float, y: Float -> view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0)) }
        // Presses on the first cell, moves through every cell (including the first), then lifts on
        // the last one. For example, drawing 0, 1, 2, 5, 8 is stored as "01258" (see the
        // gesture-lock test).
        touch(MotionEvent.ACTION_DOWN, points[0].x, points[0].y)
        points.forEach { touch(MotionEvent.ACTION_MOVE, it.x, it.y) }
        touch(MotionEvent.ACTION_UP, points.last().x, points.last().y)
    }

    /** The main screen on its mine tab, as the tab bar opens it, for [user] (JSON of a UserBean). */
    private fun mineTab(user: String, vararg answers: Pair<String, String>, late: String? = null): MainActivity {
        // The local user is set before the screen starts. The same JSON is also served for
        // getUserInfo, so the cache and the server agree about the user.
        SessionCache.setLocalUser(Gson().fromJson(user, UserBean::class.java))
        // Extra answers are routed alongside getUserInfo. The late path is passed through
        // unchanged.
        route("user/account/getUserInfo" to user, *answers, late = late)
        val main = start(MainActivity::class.java)
        // Tab index 3 is the mine tab. Selecting it mimics a user tap rather than setting the
        // pager page directly.
        main.findViewById<StressTabLayout>(R.id.stl_main).getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirms that the tab selection moved the pager to page 3, so a tab-to-page mismatch
        // fails here before any mine-tab assertion runs.
        assertEquals(3, main.findViewById<ViewPager2>(R.id.vp_main).currentItem)
        return main
    }

    @Test
    fun changingThePasswordSendsItThenAsksToLogInAgain() {
        // The stored password matches the old password typed below, and the test later expects it
        // to be cleared.
        SessionCache.setPassword("old123")
        // Queues one answer for the single modifyPwd request.
        answer()
        val modify = open<FragmentActivity>(start(SettingActivity::class.java), R.id.tv_modify_pwd)
        modify.type(R.id.et_old to "old123", R.id.et_new to "new456", R.id.et_confirm to "new456")
        modify.findViewById<View>(R.id.btn_modify).performClick()
        // The change is only sent after the confirmation dialog's positive button is tapped.
        tapDialog(modify)

        assertEquals("/api/user/account/modifyPwd", sent().first.path)
        assertEquals(GuideActivity::class.java.name, nextScreen())
        // After a successful change the stored password is emptied and the Guide screen is
        // started, so the user has to log in again.
        assertEquals("", SessionCache.getPassword())
    }

    @Test
    fun changingThePhoneSendsACodeToTheNewNumberThenTheChange() {
        SessionCache.setLocalUser(UserBean(tel = "13800000000", authStatus = "00"))
        // Two answers are queued: the first for the code request and the second for the phone
        // change.
        answer()
        answer()
        val change = open<FragmentActivity>(start(SettingActivity::class.java), R.id.tv_modify_phone)
        assertEquals("当前手机号：13800000000", change.text(R.id.tv_current_tel))
        change.type(R.id.et_new_tel to "13900000000")
        change.findViewById<View>(R.id.tv_get_captcha).performClick()
        // Reads the first request right after tapping the code button, so the code request is
        // separated from the later change request.
        val (code, codeBody) = sent()
        change.type(R.id.et_password to "secret", R.id.et_captcha to "1234")
        change.findViewById<View>(R.id.btn_change_tel).performClick()
        tapDialog(change)

        assertEquals("/api/user/account/sendMsgValidator", code.path)
        assertEquals("13900000000", codeBody["data"].asJsonObject["phoneNumber"].asString)
        val (request, body) = sent()
        assertEquals("/api/user/account/changePhone", request.path)
        // The change request's phoneNumber is the current number from the cache, not the new
        // number typed in the form.
        assertEquals("13800000000", body["data"].asJsonObject["phoneNumber"].asString)
        assertEquals("1234", body["data"].asJsonObject["smsCode"].asString)
        assertEquals(GuideActivity::class.java.name, nextScreen())
    }

    @Test
    fun theGestureLockIsSetChangedAndSwitchedOff() {
        SessionCache.setTel("13800000000")
        val setting = open<Activity>(start(SettingActivity::class.java), R.id.tv_lock)
        // Turning the switch on starts the pattern screen. follow() picks that screen up.
        setting.findViewById<Switch>(R.id.switch_lock).isChecked = true
        val lock = follow<Activity>()
        draw(lock, 0, 1, 2, 5, 8)
        // A second identical drawing confirms the pattern. Only then does the screen finish, store
        // the pattern and turn the switch flag on.
        draw(lock, 0, 1, 2, 5, 8)
        assertTrue(lock.isFinishing)
        assertEquals("01258", SessionCache.getLockPattern())
        assertTrue(SessionCache.isLockSwitch())

        val modify = open<Activity>(setting, R.id.btn_lock)
        // The same button opened with the switch on shows the modify title instead of the set
        // title.
        assertEquals(modify.getString(R.string.lock_title_modify), modify.text(R.id.tv_lock_title))
        // A four-cell pattern is accepted here, and it replaces the earlier five-cell pattern.
        draw(modify, 6, 7, 8, 5)
        draw(modify, 6, 7, 8, 5)
        assertEquals("6785", SessionCache.getLockPattern())

        // Turning the switch off clears the flag. This test does not check whether the stored
        // pattern is cleared.
        setting.findViewById<Switch>(R.id.switch_lock).isChecked = false
        assertFalse(SessionCache.isLockSwitch())
    }

    @Test
    fun loggingOutTellsTheServerAndGoesBackToTheLauncher() {
        SessionCache.setLocalUser(UserBean(tel = "13800000000", authStatus = "00"))
        // The app config is set so the test can show it is removed on logout.
        SessionCache.setAppConfig(AppConfig("tok"))
        answer()
        val setting = start(SettingActivity::class.java)
        setting.findViewById<View>(R.id.btn_logout).performClick()
        tapDialog(setting)
        // The screen finishes after the logout handling, so the assertions wait for that.
        await { setting.isFinishing }

        val (request, body) = sent()
        assertEquals("/api/user/account/logOut", request.path)
        // The phone number is sent in the meta block as uid, not in data.
        assertEquals("13800000000", body["meta"].asJsonObject["uid"].asString)
        assertEquals(GuideActivity::class.java.name, nextScreen())
        assertNull(SessionCache.getLocalUser())
        assertNull(SessionCache.getAppConfig())
    }

    @Test
    fun messagesAreListedAndOneOpensItsDetail() {
        // The response body is enqueued whole, with meta, data and page blocks, instead of being
        // routed, so the paging fields come from the test itself.
        server.enqueue(MockResponse().setBody("""{"meta":{"appKey":"test","statusCode":200},
            "data":[{"id":"M1","title":"维护通知","pushDate":"2024-01-05","content":"今晚维护"}],
            "page":{"pageNumber":1,"pageSize":10,"totalPages":1,"totalElements":1}}"""))
        val messages = start(MessageActivity::class.java)
        // Gives the screen a second of main-looper time to send its request and bind the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("/api/user/home/message", sent().first.path)
        tapRow(messages.findViewById(R.id.rv_list))
        // Tapping the row starts the detail screen with the message in its intent, so no second
        // request is needed to show it.
        val detail = follow<Activity>()

        assertEquals("维护通知", detail.text(R.id.tv_title_value))
        assertEquals("今晚维护", detail.text(R.id.tv_message_content))
    }

    @Test
    fun myQrCodeShowsTheReferralCodeAndItsImage() {
        // No server answer is queued. The image comes only from the cached user's qrCode.
        SessionCache.setLocalUser(UserBean(authStatus = "00", qrCode = "R001"))
        val qr = start(MyQrcodeActivity::class.java)
        val image = qr.findViewById<ImageView>(R.id.iv_qr_code)
        // The drawable is set after start returns, so the test waits until it becomes a bitmap.
        await { image.drawable is BitmapDrawable }

        assertEquals("推荐码(R001)", qr.text(R.id.tv_recommend_number))
    }

    @Test
    fun anEnterpriseAgentAuthorisesInvoicingWithTaxTypeRateAndVoucher() {
        // Sends OSS uploads to the mock server under /oss/. The @After method clears this
        // property.
        System.setProperty("alliance.oss.url", server.url("/oss/").toString())
        // Auth status "03" is the state in which the auth entry is used. A granted status hides it
        // (see the last test).
        route("agent/wallet/invoice/queryInvoiceAuth" to """{"id":"I1","companyName":"甲公司","status":"03"}""",
            "agent/wallet/invoice/queryInvoiceRecord" to "[]",
            "agent/wallet/invoice/queryEntry" to """[{"code":"T1","name":"一般纳税人"}]""",
            "oss/ststoken" to """{"accesskeyId":"k","accesskeySecret":"s","stsToken":"t","bucket":"b"}""",
            "agent/wallet/invoice/invoiceAuth" to "null")
        val hub = start(InvoicingActivity::class.java)
        await { hub.text(R.id.tv_invoicing_company) == "企业名称：甲公司" }
        val auth = open<FragmentActivity>(hub, R.id.tv_invoicing_auth)
        // Both pickers are fed by the single queryEntry route, so each field expects the same
        // entry name.
        for (field in listOf(R.id.tv_tax_type, R.id.tv_storage_rate)) {
            auth.findViewById<View>(field).performClick()
            // Waits for the picker fragment to be attached. last() is the picker that was just
            // opened.
            await { auth.supportFragmentManager.fragments.isNotEmpty() }
            tapRow(auth.supportFragmentManager.fragments.last().requireView().findViewById(R.id.rc_rate_list))
            assertEquals("一般纳税人", auth.text(field))
            // Idles so the picker is dismissed before the next field opens its own.
            shadowOf(Looper.getMainLooper()).idle()
        }
        auth.findViewById<View>(R.id.rl_opening_credentials).performClick()
        // Captures the intent the screen used with startActivityForResult, runs the camera screen
        // with it, then hands that screen's result back as if it had returned.
        val photo = shadowOf(auth).nextStartedActivityForResult.intent
        val camera = shadowOf(start(CameraActivity::class.java, photo))
        shadowOf(auth).receiveResult(photo, camera.resultCode, camera.resultIntent)
        // picUrl is set only after the upload finishes, so it is read reflectively because no view
        // shows it.
        await { auth.field("picUrl") != null }
        // Skips every request up to the first PUT. Requests skipped here, such as ststoken, are
        // consumed.
        val put = generateSequence { server.takeRequest(5, TimeUnit.SECONDS) }.first { it.method == "PUT" }
        // The token in the upload header comes from the stsToken field of the routed ststoken
        // answer.
        assertEquals("t", put.getHeader("x-oss-security-token"))
        auth.findViewById<View>(R.id.btn_submit).performClick()
        await { auth.isFinishing }

        val body = sentTo("agent/wallet/invoice/invoiceAuth")["data"].asJsonObject
        assertEquals("I1", body["id"].asString)
        assertEquals("T1", body["payTaxType"].asString)
        // The picture URL is built from the OSS base, the bucket "b" from the token answer, and an
        // invoice folder.
        assertTrue(body["picUrl"].asString.startsWith(server.url("/oss/b/invoice/").toString()))
    }

    @Test
    fun anInvoiceRecordOpensTheWithdrawOrdersOfItsMonth() {
        route("agent/wallet/invoice/queryInvoiceAuth" to """{"id":"I1","companyName":"甲公司","status":"00"}""",
            "agent/wallet/invoice/queryInvoiceRecord" to
                """[{"id":"R1","amount":"100.00","state":"1","dateTime":"2024-01-05 10:00:00"}]""",
            "agent/wallet/invoice/invoiceWithdrawOrders" to
                """[{"withdrawTime":"2024-01-03","withdrawWallet":"分润钱包","amount":"100.00","status":"1"}]""")
        val hub = start(InvoicingActivity::class.java)
        // The records are loaded into a field before the record screen can use them, so the test
        // waits on that field.
        await { hub.field("records") != null }
        val records = open<Activity>(hub, R.id.tv_invoicing_record)
        tapRow(records.findViewById(R.id.rv_list))
        val detail = follow<Activity>()
        val order = row(detail.findViewById(R.id.rv_order_list))

        val body = sentTo("agent/wallet/invoice/invoiceWithdrawOrders")["data"].asJsonObject
        // The record's dateTime is reduced to its year and month for the withdraw-order query.
        assertEquals("2024-01", body["invoiceTime"].asString)
        // A withdraw amount of 100.00 is shown with a leading minus sign.
        assertEquals("-100.00", order.findViewById<TextView>(R.id.tv_withdraw_amount).text.toString())
    }

    @Test
    fun theInvoicingDetailsShowTheFourBuyerDetailsOfAnInvoice() {
        route("agent/wallet/invoice/queryInvoiceAuth" to """{"id":"I1","companyName":"甲公司","status":"00"}""",
            "agent/wallet/invoice/queryInvoiceRecord" to "[]")
        val info = open<Activity>(start(InvoicingActivity::class.java), R.id.tv_invoicing_info)
        val shown = mutableListOf<String>()
        // Collects visible TextViews depth-first in child order, so the list follows the on-screen
        // order of the layout.
        fun collect(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE) shown += view.text.toString()
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(info.findViewById(android.R.id.content))

        // The last eight texts are four label and value pairs. Anything earlier, such as the title
        // bar, is ignored.
        assertEquals(listOf("名称", info.getString(R.string.invoicing_info_name),
            "纳税人识别号", info.getString(R.string.invoicing_info_tax_id),
            "地址、电话", info.getString(R.string.invoicing_info_address),
            "开户行及账号", info.getString(R.string.invoicing_info_bank)), shown.takeLast(8))
    }

    @Test
    fun theMineTabShowsTheAgentAndOpensItsProfileWithTheLastLoginAboutAndService() {
        // Adds lastSuccTime to the user. agentInfo is answered late, so the mine tab first shows
        // the cached user.
        val main = mineTab(user.replace("}", ""","lastSuccTime":"2024-01-05 09:30"}"""),
            "agent/manage/agentInfo" to """{"agentId":"A1","agentName":"Li","tel":"13800000000","agentType":"01"}""",
            late = "agent/manage/agentInfo")
        assertEquals("Li", main.text(R.id.tv_agent_name))
        // The last login is shown only after the late agentInfo answer arrives, so the test waits
        // on the cache before opening the detail.
        await { SessionCache.agentInfo?.lastLogin != null }

        val detail = open<Activity>(main, R.id.rl_auth_success)
        assertEquals("A1", detail.text(R.id.tv_agent_detail_id))
        // agentType "01" is shown with the personal label.
        assertEquals("个人", detail.text(R.id.tv_agent_detail_type))
        assertEquals("2024-01-05 09:30", detail.text(R.id.tv_agent_detail_last_login))
        val about = open<Activity>(main, R.id.tv_about_us)
        assertTrue(about.text(R.id.tv_about_service).endsWith("4000000000"))
        main.findViewById<View>(R.id.tv_service).performClick()
        // The service dialog has its own button id. Tapping it starts a dial intent instead of
        // calling directly.
        tapDialog(main, R.id.tv_server_tel)
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4000000000", dial.dataString)
    }

    @Test
    fun theMineTabOffersInvoicingToEnterprisesAndAsksTheUnauthenticatedToAuthenticate() {
        // Auth status "03" with agentType "02" shows the invoicing entry and an invitation to
        // authenticate.
        val main = mineTab("""{"tel":"13800000000","authStatus":"03","agentType":"02"}""")
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_invoice).visibility)
        assertEquals(main.getString(R.string.immediately_auth), main.text(R.id.tv_go_auth))

        main.findViewById<View>(R.id.tv_qr_code).performClick()
        // For an unauthenticated user, the QR entry shows the auth dialog instead of the QR
        // screen.
        tapDialog(main, R.id.bt_confirm_auth)
        assertEquals(AuthActivity::class.java.name, nextScreen())
    }

    @Test
    fun theMessageDotGoesOnceTheMessagesAreOpened() {
        // The "message" preference set to true is what makes the dot visible.
        PrefsManager.getInstance(app).put("message", true)
        val main = mineTab(user)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_message_dot).visibility)

        main.findViewById<View>(R.id.iv_mine_message).performClick()
        assertEquals(MessageActivity::class.java.name, nextScreen())
        val tabs = main.findViewById<StressTabLayout>(R.id.stl_main)
        // The dot is re-evaluated when the tab is shown again, so the test leaves the tab and
        // comes back.
        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.iv_message_dot).visibility)
    }

    @Test
    fun thePasswordAndPhoneFormsRefuseAGapBeforeSendingAnything() {
        val modify = start(ModifyPwdActivity::class.java)
        // The new password is left empty, so the first check to fail is the one for the new
        // password.
        modify.type(R.id.et_old to "old123", R.id.et_confirm to "new456")
        modify.findViewById<View>(R.id.btn_modify).performClick()
        assertEquals(modify.getString(R.string.hint_new_password), ShadowToast.getTextOfLatestToast())

        val change = start(ChangeTelActivity::class.java)
        // Ten digits, one short, is rejected before any code request is sent.
        change.type(R.id.et_new_tel to "1390000000")
        change.findViewById<View>(R.id.tv_get_captcha).performClick()
        assertEquals(change.getString(R.string.hint_tel_error), ShadowToast.getTextOfLatestToast())
        // The password is left empty this time, so the password check is the one that fails.
        change.type(R.id.et_new_tel to "13900000000", R.id.et_captcha to "1234")
        change.findViewById<View>(R.id.btn_change_tel).performClick()
        assertEquals(change.getString(R.string.hint_change_tel_password), ShadowToast.getTextOfLatestToast())
        // None of the three refusals sent a request within 200 ms.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun aPatternIsChangedOnlyWithTheSwitchOnAndSetOnlyWhenDrawnTwiceAlike() {
        SessionCache.setTel("13800000000")
        start(LockPatternSettingActivity::class.java).findViewById<View>(R.id.btn_lock).performClick()
        // With the switch off, the modify button shows a toast and opens nothing.
        assertEquals("请先开启手势密码", ShadowToast.getTextOfLatestToast())
        val lock = start(LockPatternActivity::class.java)
        draw(lock, 0, 1, 2, 5)
        // The second drawing differs in its last cell, so the screen shows the mismatch hint and
        // stores nothing.
        draw(lock, 0, 1, 2, 4)
        assertEquals(lock.getString(R.string.lock_hint_mismatch), lock.text(R.id.tv_lock_hint))
        assertEquals("", SessionCache.getLockPattern())
    }

    @Test
    fun aFailedLogoutStillEndsTheSession() {
        SessionCache.setLocalUser(UserBean(tel = "13800000000", authStatus = "00"))
        SessionCache.setAppConfig(AppConfig("tok"))
        // The server answers with status 500. The session is still expected to end.
        answer(statusCode = 500, message = "会话已失效")
        val setting = start(SettingActivity::class.java)
        setting.findViewById<View>(R.id.btn_logout).performClick()
        tapDialog(setting)
        await { setting.isFinishing }

        assertEquals(GuideActivity::class.java.name, nextScreen())
        // The app config is cleared even after a failed logout.
        assertNull(SessionCache.getAppConfig())
    }

    @Test
    fun aGrantedInvoicingAuthorisationCanOnlyBeUnbound() {
        route("agent/wallet/invoice/queryInvoiceAuth" to """{"id":"I1","companyName":"甲公司","status":"00"}""",
            "agent/wallet/invoice/queryInvoiceRecord" to "[]", "agent/wallet/invoice/authUnBundle" to "null")
        val hub = start(InvoicingActivity::class.java)
        // Status "00" shows the authenticated text and hides the auth entry, so only unbinding is
        // offered.
        await { hub.text(R.id.tv_invoicing_status) == "授权状态：已认证" }
        assertEquals(View.GONE, hub.findViewById<View>(R.id.tv_invoicing_auth).visibility)
        hub.findViewById<View>(R.id.tv_invoicing_unbind).performClick()
        tapDialog(hub)
        await { ShadowToast.getTextOfLatestToast() == hub.getString(R.string.invoicing_unbind_success) }

        // The unbind request carries the authorisation id from queryInvoiceAuth.
        assertEquals("I1", sentTo("agent/wallet/invoice/authUnBundle")["data"].asJsonObject["id"].asString)
    }
}
