/*
 * Drives the app's launcher, login, registration, password-reset, home, operation and settings
 * screens under Robolectric against the mock server from ServerTest. Each test seeds SessionCache
 * or prepares answers, starts an activity, then types into and clicks its views. It then checks
 * the requests the server recorded, the next activity the app asked to start and the session
 * values left behind. Answers queued with answer() are lined up in the order the screen sends its
 * calls, while route() answers by path, whatever the order.
 */
package com.quarevel.alliance.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.model.SessionCache
import app.shared.core.util.crypto.AesUtils
import com.github.ihsg.patternlocker.PatternLockerView
import com.google.gson.JsonParser
import com.quarevel.alliance.R
import com.quarevel.alliance.ServerTest
import com.quarevel.alliance.config.AppConfig
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.ui.login.LockPatternActivity
import com.quarevel.alliance.ui.login.LoginActivity
import com.quarevel.alliance.ui.login.RegisterActivity
import com.quarevel.alliance.ui.main.MainActivity
import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.ui.merchant.MerchantManageActivity
import com.quarevel.alliance.ui.mine.SettingActivity
import com.quarevel.alliance.widget.StressTabLayout
import com.quarevel.alliance.widget.StudyBendLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartJobsTest : ServerTest() {

    /**
     * Robolectric hands out each started intent once, so every call pops the next one, and a
     * further call returns null unless another activity was started in between.
     */
    private fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /**
     * The user JSON served for login and for getUserInfo in the tests below.
     */
    private val user = """{"tel":"13800000000","agentName":"Li","authStatus":"00","agentType":"01"}"""

    @Test
    fun theLauncherRoutesFromTheStoredSession() {
        // With nothing stored, the launcher sends the user to the login screen.
        start(GuideActivity::class.java)
        assertEquals(LoginActivity::class.java.name, nextScreen())

        // An access token alone is enough to skip login and open the main screen.
        SessionCache.setAppConfig(AppConfig("tok"))
        start(GuideActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextScreen())

        // A stored phone, password and gesture with the lock switch on send the launcher to the
        // gesture screen instead, even with the token from above still stored.
        SessionCache.setTel("13800000000")
        SessionCache.setPassword("secret")
        SessionCache.setLockPattern("0,1,2,5,8")
        SessionCache.setLockSwitch(true)
        start(GuideActivity::class.java)
        assertEquals(LockPatternActivity::class.java.name, nextScreen())
    }

    @Test
    fun logInKeepsThePhoneAndOpensTheMainScreen() {
        // Two answers in request order: the login answer, whose meta also carries the token
        // "tok-9", then the agent info fetched right after it.
        answer(user, extraMeta = """"accessToken":"tok-9"""")
        answer("""{"agentId":"A1","tel":"13800000000"}""")
        val login = start(LoginActivity::class.java)

        login.findViewById<EditText>(R.id.et_login_tel).setText("13800000000")
        login.findViewById<EditText>(R.id.et_login_password).setText("secret")
        login.findViewById<CheckBox>(R.id.cb_login_agreement).isChecked = true
        login.findViewById<Button>(R.id.btn_login).performClick()
        await { login.isFinishing }

        val (request, body) = sent()
        assertEquals("/api/user/account/login", request.path)
        assertEquals("com.quarevel.alliance", body["meta"].asJsonObject["appKey"].asString)
        // The login call is sent before any session exists, so its meta has no uid. The follow-up
        // call below carries the phone as uid and the token from the login answer.
        assertFalse(body["meta"].asJsonObject.has("uid"))
        // The password is not sent as typed: the body must hold exactly what AesUtils.encrypt
        // makes of it with the same key string.
        assertEquals(AesUtils.encrypt("secret", "YOUR_AES_KEY"), body["data"].asJsonObject["password"].asString)
        val (info, infoBody) = sent()
        assertEquals("/api/agent/manage/agentInfo", info.path)
        assertEquals("13800000000" to "tok-9", infoBody["meta"].asJsonObject.let { it["uid"].asString to it["accessToken"].asString })
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertEquals("13800000000", SessionCache.getTel())
        assertEquals("tok-9", SessionCache.getAppConfig()?.accessToken)
        // The login leaves three things in SessionCache: the phone, the token from the login meta
        // and the agent info from the second answer.
        assertEquals("A1", SessionCache.agentInfo?.agentId)
    }

    @Test
    fun logInRefusesAnEmptyPasswordAndShowsTheServersMessage() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.et_login_tel).setText("13800000000")
        login.findViewById<CheckBox>(R.id.cb_login_agreement).isChecked = true
        login.findViewById<Button>(R.id.btn_login).performClick()
        // An empty password is refused on the device with the hint toast, before any request is
        // sent.
        assertEquals(login.getString(R.string.hint_login_input_password), ShadowToast.getTextOfLatestToast())

        // An answer with status 500 and a message makes the screen show that message as a toast
        // and start no other screen.
        answer(statusCode = 500, message = "密码错误")
        login.findViewById<EditText>(R.id.et_login_password).setText("wrong")
        login.findViewById<Button>(R.id.btn_login).performClick()
        await { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertEquals(null, nextScreen())
    }

    @Test
    fun registerChecksThePhoneSendsTheCodeAndSubmits() {
        // Three answers for the three calls in order: the phone check (answered with a null tel),
        // the code request and the registration.
        answer("""{"tel":null}""")
        answer()
        answer()
        val register = start(RegisterActivity::class.java,
            Intent(app, RegisterActivity::class.java).putExtra("captchaType", AppEnum.REGISTER))

        register.findViewById<EditText>(R.id.register_tel).setText("13900000000")
        // Typing the phone number alone triggers the phone check, before any click.
        assertEquals("/api/user/account/checkUserPhone", sent().first.path)
        // The code button is only clicked once it has become clickable after the check answered.
        await { register.findViewById<TextView>(R.id.register_captcha_text_view).isClickable }
        register.findViewById<TextView>(R.id.register_captcha_text_view).performClick()
        val (code, codeBody) = sent()
        register.findViewById<EditText>(R.id.register_captcha).setText("1234")
        register.findViewById<EditText>(R.id.register_password).setText("secret1")
        register.findViewById<EditText>(R.id.register_referral).setText("R001")
        register.findViewById<CheckBox>(R.id.register_agreement_button).isChecked = true
        register.findViewById<TextView>(R.id.register_submit).performClick()
        await { register.isFinishing }

        assertEquals("/api/user/account/sendMsgValidator", code.path)
        // The code request carries the screen's captchaType extra as smsType, so the same screen
        // sends a register code here and a reset code in the next test.
        assertEquals(AppEnum.REGISTER.value, codeBody["data"].asJsonObject["smsType"].asString)
        val (submit, body) = sent()
        assertEquals("/api/user/account/register", submit.path)
        // The referral field is sent as recommendCode.
        assertEquals("R001", body["data"].asJsonObject["recommendCode"].asString)
    }

    @Test
    fun aForgottenPasswordOfARegisteredPhoneGetsItsCodeAndIsResetWhenBothEntriesMatch() {
        // Only two answers are queued, and the first request taken is the code request: in this
        // mode typing the phone sends no check call.
        answer()
        answer()
        val reset = start(RegisterActivity::class.java,
            Intent(app, RegisterActivity::class.java).putExtra("captchaType", AppEnum.FORGET_PASSWORD))
        reset.findViewById<EditText>(R.id.register_captcha).setText("1234")
        reset.findViewById<EditText>(R.id.register_password).setText("secret1")
        reset.findViewById<EditText>(R.id.register_password_two).setText("secret2")
        // The phone has ten digits, so submit is refused with the phone-format hint even though
        // the other fields are filled.
        reset.findViewById<EditText>(R.id.register_tel).setText("1371234567")
        reset.findViewById<TextView>(R.id.register_submit).performClick()
        assertEquals(reset.getString(R.string.hint_tel_error), ShadowToast.getTextOfLatestToast())

        reset.findViewById<EditText>(R.id.register_tel).setText("13712345678")
        reset.findViewById<TextView>(R.id.register_captcha_text_view).performClick()
        val (code, codeBody) = sent()
        assertEquals("/api/user/account/sendMsgValidator", code.path)
        assertEquals(AppEnum.FORGET_PASSWORD.value, codeBody["data"].asJsonObject["smsType"].asString)
        // The code has been sent and the phone is valid, but the two passwords differ, so submit
        // is refused again with the mismatch hint.
        reset.findViewById<TextView>(R.id.register_submit).performClick()
        assertEquals(reset.getString(R.string.hint_two_pwd_error), ShadowToast.getTextOfLatestToast())
        reset.findViewById<EditText>(R.id.register_password_two).setText("secret1")
        reset.findViewById<TextView>(R.id.register_submit).performClick()
        await { reset.isFinishing }

        assertEquals("/api/user/account/retrievePwd", sent().first.path)
    }

    @Test
    fun homeShowsTheAgentsFiguresAndItsShortcutsOpenTheirScreens() {
        SessionCache.setLocalUser(UserBean(authStatus = "00", agentType = "01"))
        // Answers by path, so the home screen's calls may arrive in any order.
        route("user/home/incomeAmount" to """{"directTotalIncome":"860.00"}""",
            "user/home/transactionAmount" to """{"totalAmount":"152000.00"}""",
            "user/home/banner" to "[]", "user/account/getUserInfo" to user)
        val main = start(MainActivity::class.java)
        await { main.findViewById<TextView>(R.id.home_price).text.isNotEmpty() }

        // Only the ending of the greeting is checked; its opening text is left open.
        assertTrue(main.findViewById<TextView>(R.id.home_greeting_text_view).text.endsWith("好，联盟伙伴！"))
        main.findViewById<TextView>(R.id.home_merchant_manage_text_view).performClick()
        assertEquals(MerchantManageActivity::class.java.name, nextScreen())
    }

    @Test
    fun theTabsSwitchPagesAndOneBackPressAsksForASecond() {
        SessionCache.setLocalUser(UserBean(authStatus = "00"))
        route("user/account/getUserInfo" to user)
        val main = start(MainActivity::class.java)

        val tabs = main.findViewById<StressTabLayout>(R.id.stl_main)
        // Index 2 is the third tab, and the looper must run before ViewPager2 reports the new
        // page.
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, main.findViewById<ViewPager2>(R.id.vp_main).currentItem)

        // A single back press only shows the press-again toast.
        main.onBackPressed()
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Draws a gesture by touch. The first cell gets ACTION_DOWN, each further cell ACTION_MOVE,
     * and the last cell again gets ACTION_UP, all with one timestamp. For example, draw(view, 0,
     * 1, 2, 5) sends DOWN at 0, MOVE at 1, 2 and 5, then UP at 5.
     */
    private fun draw(view: PatternLockerView, vararg cells: Int) {
        // Cells are looked up by id in cellBeanList, which stays empty until the view is laid out,
        // so a 900 by 900 layout is forced the first time.
        if (view.cellBeanList.isEmpty()) view.layout(0, 0, 900, 900)
        val points = cells.map { id -> view.cellBeanList.first { it.id == id } }
        val time = SystemClock.uptimeMillis()
        points.forEachIndexed { index, cell ->
            val action = if (index == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, cell.x, cell.y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, points.last().x, points.last().y, 0))
    }

    @Test
    fun afterLogOutTheStoredGestureLogsInAgainAndARefusedLogInGoesToTheLogInScreen() {
        SessionCache.setTel("13800000000")
        SessionCache.setPassword("secret")
        // The stored gesture is "0125", so drawing cells 0, 1, 2, 4 is wrong and drawing 0, 1, 2,
        // 5 is right.
        SessionCache.setLockPattern("0125")
        SessionCache.setLockSwitch(true)
        SessionCache.setAppConfig(AppConfig("tok"))
        // Logging out leads back to the launcher, and the stored phone, password and gesture
        // survive it, since the launcher then sends the user to the gesture screen.
        start(SettingActivity::class.java).logOut(null)
        assertEquals(GuideActivity::class.java.name, nextScreen())
        start(GuideActivity::class.java)
        assertEquals(LockPatternActivity::class.java.name, nextScreen())
        val lock = start(LockPatternActivity::class.java)
        val pattern = lock.findViewById<PatternLockerView>(R.id.plv_lock)

        // A wrong gesture only changes the hint text; nothing is sent and no screen starts.
        draw(pattern, 0, 1, 2, 4)
        assertEquals(lock.getString(R.string.lock_hint_wrong), lock.findViewById<TextView>(R.id.tv_lock_hint).text.toString())
        assertEquals(null, nextScreen())
        // A right gesture logs in with the stored phone and password, so both answers are queued
        // first: login with token "tok-2", then the agent info.
        answer(user, extraMeta = """"accessToken":"tok-2"""")
        answer("""{"agentId":"A1"}""")
        draw(pattern, 0, 1, 2, 5)
        await { lock.isFinishing }
        val (login, body) = sent()
        assertEquals("/api/user/account/login", login.path)
        assertEquals("13800000000", body["data"].asJsonObject["phoneNumber"].asString)
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertEquals("tok-2", SessionCache.getAppConfig()?.accessToken)

        // The same correct gesture is now refused by the server: its message is shown, the gesture
        // screen closes and the login screen opens instead.
        answer(statusCode = 500, message = "密码已修改")
        val refused = start(LockPatternActivity::class.java)
        draw(refused.findViewById(R.id.plv_lock), 0, 1, 2, 5)
        await { refused.isFinishing }
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun homeOffersANewerVersionAndOpensTheInstallerOnceItIsDownloaded() {
        SessionCache.setLocalUser(UserBean(authStatus = "00"))
        // The download path points at the mock server, so confirming the update fetches the apk
        // from it.
        val apk = server.url("/apk/alliance.apk").toString()
        // The version answer names that path, and the path itself is routed to a short body so the
        // download can complete.
        route("user/home/updateVersion" to """{"appName":"alliance","client":"android","updateType":"02",
            "versionCode":"1.0.7","path":"$apk","updateHint":"新版本 1.0.7"}""",
            "/apk/alliance.apk" to "\"apk\"", "user/account/getUserInfo" to user)
        val main = start(MainActivity::class.java)
        await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_update_hint) != null }

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("新版本 1.0.7", dialog.findViewById<TextView>(R.id.tv_update_hint).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<TextView>(R.id.tv_cancel_update).visibility) // not forced
        dialog.findViewById<TextView>(R.id.bt_confirm_update).performClick()
        // Once the download is done the main screen finishes, and the next started activity is the
        // installer: ACTION_VIEW on a uri ending in .apk.
        await { main.isFinishing }

        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertTrue(install.data.toString().endsWith(".apk"))
    }

    @Test
    fun operationShowsTheTransactionFiguresAndRequeriesForTheChosenRange() {
        SessionCache.setLocalUser(UserBean(authStatus = "00"))
        route("user/home/transactionAmount" to """{"dayTotalAmount":"3200","dayTotalNumber":"12",
            "monthTotalAmount":"","monthTotalNumber":"160"}""",
            "user/home/transactionTotalList" to """[{"amount":"100","date":"12-01"}]""",
            "user/account/getUserInfo" to user)
        val main = start(MainActivity::class.java)
        // Tab index 1 is the operation page; the day amount appears once its answer has arrived.
        main.findViewById<StressTabLayout>(R.id.stl_main).getTabAt(1)!!.select()
        await { main.findViewById<TextView>(R.id.tv_total_day_amount)?.text?.toString() == "3200" }

        assertEquals("", main.findViewById<TextView>(R.id.tv_total_month_amount).text.toString()) // no amount sent
        main.findViewById<StressTabLayout>(R.id.sl_time_slot).getTabAt(1)!!.select()
        // The page's own first list request has timeSlot "1", and picking the second range tab
        // sends one with "2". takeRequest with a two-second timeout yields null when nothing
        // arrives, which ends the sequence. The filter skips other paths, such as user info.
        val lists = generateSequence { server.takeRequest(2, TimeUnit.SECONDS) }
            .filter { it.path == "/api/user/home/transactionTotalList" }
            .map { JsonParser.parseString(it.body.readUtf8()).asJsonObject["data"].asJsonObject["timeSlot"].asString }
            .take(2).toList()
        assertEquals(listOf("1", "2"), lists)

        // New routes are set before the third range is picked, so only that range's request can
        // bring the "200" row; the chart's private points field is read through reflection.
        route("user/home/transactionTotalList" to """[{"amount":"200","date":"2023-10"}]""",
            "user/account/getUserInfo" to user)
        main.findViewById<StressTabLayout>(R.id.sl_time_slot).getTabAt(2)!!.select()
        val chart = main.findViewById<StudyBendLine>(R.id.sh_study_bend_line)
        val points = StudyBendLine::class.java.getDeclaredField("points").apply { isAccessible = true }
        fun shown() = (points.get(chart) as List<*>).map { (it as StatisticalTableBean).amount to it.date }
        await { shown().singleOrNull()?.first == "200" } // not an earlier range's answer
        // The monthly date "2023-10" is drawn with its month alone, as "10月".
        assertEquals(listOf("200" to "10月"), shown())
    }
}
