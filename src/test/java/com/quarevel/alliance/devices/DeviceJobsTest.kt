/*
 * Robolectric tests for the device and policy screens: the device overview and lists, a terminal's
 * rates, transfers and call-backs with their pickers, batch selection by serial range, transfer
 * and receive records, abnormal devices, and product policies with their rates and activities.
 * serve installs a dispatcher on the test server that answers by path in the app's response
 * envelope and adds a page summary when the request asks for one. sentTo moves every recorded
 * request into got and filters the "data" objects by path, in order. settle advances the main
 * looper 100 ms per await round, startedBy turns the next started intent into a running screen,
 * and answerPick hands a picker's result back to the screen that asked.
 */
package com.quarevel.alliance.devices

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.SessionCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quarevel.alliance.R
import com.quarevel.alliance.ServerTest
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.ActivityBean
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.model.bean.TransferDeviceBean
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.model.bean.request.TransferQueryRequest
import com.quarevel.alliance.ui.agent.AgentSelectActivity
import com.quarevel.alliance.ui.devices.AllotAcceptListActivity
import com.quarevel.alliance.ui.devices.AllotAcceptListFragment
import com.quarevel.alliance.ui.devices.AllotDetailActivity
import com.quarevel.alliance.ui.devices.AllotDetailListActivity
import com.quarevel.alliance.ui.devices.AllotDetailListFragment
import com.quarevel.alliance.ui.devices.AnomalyDeviceListActivity
import com.quarevel.alliance.ui.devices.AnomalyDeviceListFragment
import com.quarevel.alliance.ui.devices.BatchTransferFragment
import com.quarevel.alliance.ui.devices.DeviceDetailActivity
import com.quarevel.alliance.ui.devices.DeviceListActivity
import com.quarevel.alliance.ui.devices.DeviceManageActivity
import com.quarevel.alliance.ui.devices.DeviceTransferActivity
import com.quarevel.alliance.ui.devices.OrdinaryTransferFragment
import com.quarevel.alliance.ui.devices.SelectDevicesActivity
import com.quarevel.alliance.ui.policy.AccountingRateFragment
import com.quarevel.alliance.ui.policy.ActiveConfigurationFragment
import com.quarevel.alliance.ui.policy.AgentProductPolicyActivity
import com.quarevel.alliance.ui.policy.MyPolicyListActivity
import com.quarevel.alliance.ui.policy.ProductPolicyConfigureActivity
import com.quarevel.alliance.ui.policy.SelectListItemActivity
import com.quarevel.alliance.ui.policy.TransactionsRateActivity
import com.quarevel.alliance.widget.StressTabLayout
import com.quarevel.alliance.zxing.activity.CaptureActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest : ServerTest() {


    /**
     * Rows show this device's fields as "P8-T1(4G)", with the bind status "1" shown as bound.
     */
    private val device = """{"id":"11","ksnNo":"K001","produceName":"P8","deviceTypeCode":"T1",
        "deviceNetworkType":"4G","bindStatus":"1","bindTime":"2024-01-02","activeStatus":"0"}"""
    /**
     * PL1 is open; tests derive an unopened copy by replacing openStatus with "0".
     */
    private val policy = """{"policyId":"PL1","produceId":"PR1","policyName":"标准政策","openStatus":"1",
        "policyEndTime":"2025-12-31"}"""
    private val agent = """{"agentId":"A7","agentName":"王五","tel":"13900000007","authStatus":"00"}"""
    /**
     * The termAmount values are summed on the transfer screen: 99.50 + 100.25 = 199.75.
     */
    private fun transferable(id: String, amount: String) = """{"id":"$id","ksnNo":"K0$id","termAmount":"$amount",
        "name":"P8","deviceTypeCode":"T1","deviceNetworkType":"4G"}"""
    /**
     * A single card rate at 0.55, allowed from 0.5 to 0.6. A rateStatus of "0" sends a change to
     * setRate, and "1" sends it to modifyRate.
     */
    private fun rate(status: String) = """{"id":"R1","rateStatus":"$status","rateInfoList":[{"id":"I1",
        "retaName":"贷记卡","payTypeId":"01","mercSingleT0Cost":"3","mercDebitCardRate":"0.55",
        "mercCreditCardRate":"0.55","debitCardRateMax":"0.6","debitCardRateMin":"0.5",
        "creditCardRateMax":"0.6","creditCardRateMin":"0.5","singleT0CostMax":"3","singleT0CostMin":"0"}]}"""
    private val agentRate = """{"agentId":"A7","rateStatus":"0","rateInfoList":[{"id":"I1","payTypeName":"刷卡",
        "payTypeId":"01","singleT0Cost":"3","debitCardRate":"0.55","creditCardRate":"0.55","debitCardRateMax":"0.6",
        "debitCardRateMin":"0.5","creditCardRateMax":"0.6","creditCardRateMin":"0.5","singleT0CostMax":"3",
        "singleT0CostMin":"0"}]}"""
    /**
     * AC1 is configured, with one rule that caps the reward at 99; AC2 is not configured and has
     * no rules.
     */
    private val activities = """[{"activityId":"AC1","activityName":"激活返现","activityDesc":"激活返99",
        "activityConfigStatus":"1","activityRuleList":[{"ruleSeq":"1","maxRewardAmount":"99","rewardAmount":"50",
        "settleCycle":"02"}]},{"activityId":"AC2","activityName":"达标奖励","activityDesc":"达标返","activityConfigStatus":"0",
        "activityRuleList":[]}]"""
    /**
     * A null type is written unquoted: allot("AL2", null, "1") gives "allotType":null. The
     * trailing space in produceName does not appear in the row's policy text.
     */
    private fun allot(id: String, allotType: String?, recvType: String?) = """{"id":"$id","allotTime":"2024-03-01 10:00",
        "allotType":${allotType?.let { "\"$it\"" }},"recvType":${recvType?.let { "\"$it\"" }},"brandName":"联盟",
        "produceName":"P8 ","policyName":"标准政策","inAgentId":"A7","inAgentName":"王五","allotNum":"2","allotAmount":"199.75"}"""

    @Before
    fun signIn() {
        // An authStatus of "00" is the state every screen here is opened in.
        SessionCache.setLocalUser(UserBean(authStatus = "00"))
    }

    /** Answers by path; a request that asks for a page gets one page counting the list's rows. */
    private fun serve(vararg answers: Pair<String, String>, pages: Int = 1) {
        // With toMap, a later pair for the same path wins.
        val byPath = answers.toMap()
        // Each call replaces the dispatcher, so calling serve again mid-test changes the answers
        // for every later request.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // An unknown path still gets HTTP 200, since MockResponse defaults to it, but its
                // envelope carries statusCode 404 and no data.
                val data = byPath[request.path!!.removePrefix("/api/")]
                    ?: return MockResponse().setBody("""{"meta":{"appKey":"test","statusCode":404},"message":"no such path"}""")
                // clone() reads a copy so the recorded body stays unread for sentTo. Every body
                // must be a JSON object, otherwise parsing throws inside the dispatcher.
                val asked = JsonParser.parseString(request.body.clone().readUtf8()).asJsonObject["page"]
                // A list counts its rows; any other data counts as one.
                val rows = JsonParser.parseString(data).let { if (it.isJsonArray) it.asJsonArray.size() else 1 }
                // The page number is echoed back as asked. Example: pageNumber 2, one device and
                // pages = 2 give {"pageNumber":2,"pageSize":10,"totalPages":2,"totalElements":1}.
                val page = if (asked == null || asked.isJsonNull) "" else
                    ""","page":{"pageNumber":${asked.asJsonObject["pageNumber"]},"pageSize":10,"totalPages":$pages,"totalElements":$rows}"""
                return MockResponse().setBody("""{"meta":{"appKey":"test","statusCode":200},"data":$data$page}""")
            }
        }
    }

    /**
     * Every request seen so far, as its path without /api/ and its whole parsed body, including
     * page, so a test can read more than the data.
     */
    private val got = mutableListOf<Pair<String, JsonObject>>()

    /** The data of every request sent so far to [path], in order (read from a copy of each body, which serve may still be reading). */
    private fun sentTo(path: String): List<JsonObject> {
        while (true) {
            val request = server.takeRequest(0, TimeUnit.MILLISECONDS) ?: break
            // A zero timeout returns null at once when nothing more is recorded; each body must be
            // a JSON object.
            got += request.path!!.removePrefix("/api/") to JsonParser.parseString(request.body.clone().readUtf8()).asJsonObject
        }
        // Each matched body must hold an object under "data", otherwise asJsonObject throws.
        return got.filter { it.first == path }.map { it.second["data"].asJsonObject }
    }


    /** await that lets time pass too, for the refresh layout, the click guard and delayed messages. */
    private fun settle(done: () -> Boolean) = await {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** The screen [act] starts, started with the intent the app made. */
    private fun <T : Activity> startedBy(screen: Class<T>, act: () -> Unit): T {
        // Clearing first keeps an intent from an earlier screen from being taken as the one that
        // act starts.
        shadowOf(app).clearNextStartedActivities()
        act()
        // The screen may start only after a request is answered, so settle waits for the intent to
        // appear.
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        // Starting with the app's own intent gives the screen the extras it was sent.
        return start(screen, intent)
    }


    /** Hands [data] back to [from] as the picker it just started would. */
    private fun answerPick(from: Activity, type: AppEnum, data: java.io.Serializable) {
        // Takes the started-for-result request off the queue, so each answer matches one pick that
        // was opened.
        val request = shadowOf(from).nextStartedActivityForResult
        // Pickers answer with RESULT_OK and two extras: "type" names which pick it was, and "data"
        // holds the chosen item or list.
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("type", type).putExtra("data", data))
        // idle() runs work already due without advancing the clock, which is enough for the result
        // to be applied.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row at [position] (headers and footers counted) once the list holds data, laid out. */
    private fun RecyclerView.row(position: Int): View {
        settle {
            // The list is measured at 1080 wide and at most 6000 tall, then laid out, because view
            // holders exist only for laid-out positions.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, measuredHeight)
            (adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() && findViewHolderForAdapterPosition(position) != null
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.list(id: Int = R.id.rv_list) = findViewById<RecyclerView>(id)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /** Clicks [id] once the click guard's interval has passed. */
    private fun View.click(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        findViewById<View>(id).performClick()
    }

    /**
     * The activity's decor view, so the View helpers serve activities, fragment pages and dialog
     * views alike.
     */
    private val Activity.root: View get() = window.decorView
    private inline fun <reified F : Fragment> FragmentActivity.page(): View {
        // Waits until some fragment of type F has created its view.
        settle { supportFragmentManager.fragments.filterIsInstance<F>().any { it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<F>().first().requireView()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    // The device overview

    @Test
    fun theOverviewShowsTheCountsAndOpensItsEntries() {
        serve("agent/device/queryDeviceNum" to """{"deviceTotal":"120","bindTotalCount":"80","unbindTotalCount":"40",
            "activateCount":"70","agentDeviceCount":"50","agentBindCount":"30","agentActivateCount":"25",
            "agentCanTransferCount":"20","abnormalDeviceCount":"6","noActiveNum":"4","noBindNum":"1","fakeActiveNum":"2"}""")
        val manage = start(DeviceManageActivity::class.java)
        settle { manage.root.text(R.id.tv_device_count) == "120" }

        assertEquals("40", manage.root.text(R.id.tv_un_bound_device_count))
        // The counts carry a unit suffix, except the total device count, which is shown bare.
        assertEquals("50台", manage.root.text(R.id.tv_agent_device_count))
        assertEquals("6台", manage.root.text(R.id.tv_anomaly_device_count))
        // Each entry on the overview opens its own screen, and startedBy asserts which one.
        val transfer = startedBy(DeviceTransferActivity::class.java) { manage.root.click(R.id.tv_device_transfer) }
        assertEquals(transfer.getString(R.string.device_transfer), transfer.root.text(R.id.title_name))
        startedBy(AllotAcceptListActivity::class.java) { manage.root.click(R.id.tv_accept_detail) }
        startedBy(AnomalyDeviceListActivity::class.java) { manage.root.click(R.id.ll_anomaly_device_list) }
    }

    // The device list, its search dialog and a device's detail

    @Test
    fun myDevicesAreFilteredThroughTheDialogAndOneOpensItsDetail() {
        serve("agent/device/queryDeviceList" to "[$device]", "agent/policy/queryPolicy" to "[$policy]",
            "agent/device/queryDeviceDetail" to """{"id":"11","ksnNo":"K001","produceName":"P8","brandName":"联盟",
                "deviceTypeCode":"T1","deviceNetworkType":"4G","bindStatus":"1","bindTime":"2024-01-02","activeStatus":"0",
                "activeTime":"","merNo":"M01","merName":"小店","policyId":"PL1","policyName":"标准政策",
                "activityInfoVos":[{"activityName":"激活返现","status":"1","endDateTime":"2024-12-31"}],"assessmentInfoVos":[]}""")
        val manage = start(DeviceManageActivity::class.java)
        val list = startedBy(DeviceListActivity::class.java) { manage.root.click(R.id.rl_my_device_list) }
        val row = list.root.list().row(0)
        assertEquals("P8-T1(4G)", row.text(R.id.tv_device_name))
        assertEquals("已绑定", row.text(R.id.tv_device_bound))
        // The count label is followed by the number of rows and a unit suffix.
        assertEquals(list.getString(R.string.eligibility_device_number) + "1台", list.root.text(R.id.tv_device_number))

        list.root.click(R.id.tv_policy_conditions)
        // The filter dialog is found by its type, since the test does not use its tag.
        settle { list.supportFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        val dialog = list.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first().requireView()
        dialog.list(R.id.rc_policy_list).row(0).performClick()
        dialog.click(R.id.rb_bound)
        dialog.click(R.id.bt_search_confirm)
        settle { sentTo("agent/device/queryDeviceList").size == 2 }
        // The filtered query carries the chosen policy and bind status, and no agentId, because
        // this is the signed-in agent's own list.
        val filtered = sentTo("agent/device/queryDeviceList")[1]
        assertEquals("PL1", filtered["policyId"].asString)
        assertEquals("1", filtered["bindStatus"].asString)
        assertFalse(filtered.has("agentId"))

        val detail = startedBy(DeviceDetailActivity::class.java) { list.root.list().row(0).performClick() }
        settle { detail.root.text(R.id.tv_mer_name) == "小店" }
        assertEquals("11", sentTo("agent/device/queryDeviceDetail")[0]["id"].asString)
        assertEquals("已绑定", detail.root.text(R.id.tv_bind_status))
        // Position 0 of the activity list is a header, so the single activity is at position 1.
        assertEquals("已完成", detail.root.list(R.id.rv_activate).row(1).text(R.id.tv_item_activate_status))
        val rates = startedBy(TransactionsRateActivity::class.java) { detail.root.click(R.id.tv_check_policy) }
        // The rates screen is opened for the device's serial.
        assertEquals("K001", rates.intent.getStringExtra("ksnNo"))
    }

    @Test
    fun aSubAgentsListAsksByItsIdPagesOnSearchesBySerialOnlyAndOpensNothing() {
        // With pages = 2 the list may load a second page, and the refresh layout keeps loading
        // more.
        serve("agent/device/queryDeviceList" to "[$device]", pages = 2)
        val list = start(DeviceListActivity::class.java, Intent(app, DeviceListActivity::class.java).putExtra("agentId", "A7"))
        val rows = list.root.list()
        rows.row(0)
        // The list was opened for a sub-agent, so its agentId goes into every query.
        assertEquals("A7", sentTo("agent/device/queryDeviceList")[0]["agentId"].asString)
        val refresh = list.root.findViewById<SmartRefreshLayout>(R.id.smr_refresh)
        // The layout must be back at None after the first load before autoLoadMore is used.
        settle { refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        // The second page adds its one row to the first: two items.
        settle { rows.adapter!!.itemCount == 2 }

        // Surrounding spaces are trimmed before the serial is sent.
        list.root.findViewById<EditText>(R.id.et_auth_list_search).setText(" K001 ")
        list.root.click(R.id.tv_device_query)
        // A search replaces the loaded rows, so the count moves away from 2.
        settle { sentTo("agent/device/queryDeviceList").size == 3 && rows.adapter!!.itemCount != 2 }
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("K001", sentTo("agent/device/queryDeviceList")[2]["ksnNo"].asString)
        assertEquals("A7", sentTo("agent/device/queryDeviceList")[2]["agentId"].asString)

        // A page that failed is asked for again on the next pull, still for the serial searched
        route()
        settle { refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        settle { sentTo("agent/device/queryDeviceList").size == 4 && refresh.state == RefreshState.None }
        // The answers are restored, so the next pull succeeds.
        serve("agent/device/queryDeviceList" to "[$device]", pages = 2)
        refresh.autoLoadMore()
        settle { sentTo("agent/device/queryDeviceList").size == 5 }
        // The raw body from got is read here because the page number sits outside "data": the
        // fifth request asks for page 2 again.
        val again = got.filter { it.first == "agent/device/queryDeviceList" }[4].second
        assertEquals(2, again["page"].asJsonObject["pageNumber"].asInt)
        assertEquals("K001", again["data"].asJsonObject["ksnNo"].asString)
        shadowOf(app).clearNextStartedActivities()
        list.root.list().row(0).performClick()
        // Rows in a sub-agent's list open no detail screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    // A terminal's rates

    private fun rateScreen(): TransactionsRateActivity = start(TransactionsRateActivity::class.java,
        Intent(app, TransactionsRateActivity::class.java).putExtra("brandName", "联盟")
            .putExtra("produceName", "P8").putExtra("ksnNo", "K001"))

    @Test
    fun aTerminalsRatesAreShownThenSetWithinTheirRange() {
        serve("agent/merchant/rateQuery" to rate("0"), "agent/merchant/setRate" to "null")
        val rates = rateScreen()
        val list = rates.root.list(R.id.rv_rate_list)
        // The card rate is shown for editing as sent, without a percent sign.
        assertEquals("0.55", list.row(0).findViewById<EditText>(R.id.et_pay_rate).text.toString())
        assertEquals("K001", sentTo("agent/merchant/rateQuery")[0]["ksnNo"].asString)

        // The title's right link switches the rates into edit mode.
        rates.root.click(R.id.tv_right_link)
        list.row(0).findViewById<EditText>(R.id.et_pay_rate).setText("0.58")
        rates.root.click(R.id.bt_confirm_modify)
        // After a successful set, the rates are queried again.
        settle { sentTo("agent/merchant/rateQuery").size == 2 }

        val set = sentTo("agent/merchant/setRate").single()
        assertEquals("K001", set["ksnNo"].asString)
        assertEquals("0.58", set["rateInfoList"].asJsonArray[0].asJsonObject["mercCreditCardRate"].asString)
        // After the change is sent, the screen leaves edit mode and hides the confirm button.
        assertEquals(View.GONE, rates.root.findViewById<View>(R.id.bt_confirm_modify).visibility)
    }

    @Test
    fun aRateOutsideItsRangeIsRefusedAndASetRateIsModified() {
        // A status of "1" means the rates are already set, so changes go to modifyRate.
        serve("agent/merchant/rateQuery" to rate("1"), "agent/merchant/modifyRate" to "null")
        val rates = rateScreen()
        val list = rates.root.list(R.id.rv_rate_list)
        list.row(0)
        rates.root.click(R.id.tv_right_link)
        // 0.7 is above the 0.6 maximum.
        list.row(0).findViewById<EditText>(R.id.et_pay_rate).setText("0.7")
        rates.root.click(R.id.bt_confirm_modify)
        assertEquals("贷记卡费率不在区间范围", toast())
        // Resetting keeps the earlier toast from satisfying the next assertion.
        ShadowToast.reset()
        // An empty rate is refused like one out of range.
        list.row(0).findViewById<EditText>(R.id.et_pay_rate).setText("")
        rates.root.click(R.id.bt_confirm_modify)
        assertEquals("贷记卡费率不在区间范围", toast())

        // 0.5 equals the minimum and is accepted, so the bounds are inclusive.
        list.row(0).findViewById<EditText>(R.id.et_pay_rate).setText("0.5")
        rates.root.click(R.id.bt_confirm_modify)
        settle { sentTo("agent/merchant/modifyRate").size == 1 }
        assertEquals("0.5", sentTo("agent/merchant/modifyRate")[0]["rateInfoList"].asJsonArray[0].asJsonObject["mercCreditCardRate"].asString)
    }

    // Transfer devices to a sub-agent, and call them back

    @Test
    fun devicesPickedThroughThePickersAreTransferred() {
        // The policy list holds PL1, which is open, and an unopened copy PL2, which sits at
        // position 1.
        serve("agent/manage/agentList" to "[$agent]", "agent/produce/queryBrand" to """[{"id":"B1","brandName":"联盟"}]""",
            "agent/produce/queryProduce" to """[{"id":"PR1","produceName":"P8"}]""",
            "agent/policy/queryPolicy" to "[$policy,${policy.replace("PL1", "PL2").replace("\"openStatus\":\"1\"", "\"openStatus\":\"0\"")}]",
            "agent/device/queryCanTransferDevList" to "[${transferable("21", "99.50")},${transferable("22", "100.25")}]",
            "agent/device/deviceTransfer" to "null")
        val transfer = start(DeviceTransferActivity::class.java,
            Intent(app, DeviceTransferActivity::class.java).putExtra("type", AppEnum.DEVICE_TRANSFER))

        transfer.root.click(R.id.ll_select_agent)
        pick(transfer, AgentSelectActivity::class.java) { agents ->
            agents.root.click(R.id.tv_search) // an empty search lists every agent
            agents.root.list().row(0).performClick()
        }
        transfer.root.click(R.id.ll_select_brand)
        pick(transfer, SelectListItemActivity::class.java) { it.root.list().row(0).performClick() }
        transfer.root.click(R.id.ll_select_product)
        pick(transfer, SelectListItemActivity::class.java) { it.root.list().row(0).performClick() }
        transfer.root.click(R.id.ll_select_policy)
        pick(transfer, SelectListItemActivity::class.java) { policies ->
            shadowOf(app).clearNextStartedActivities()
            policies.root.list().row(1).findViewById<View>(R.id.tv_set_rate).performClick() // 未配置 opens its configuration
            assertEquals(ProductPolicyConfigureActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
            // Choosing the open policy at position 0 ends the pick.
            policies.root.list().row(0).performClick()
        }
        assertEquals("王五", transfer.root.text(R.id.tv_select_agent))
        assertEquals("P8", transfer.root.text(R.id.tv_select_product))
        assertEquals("标准政策", transfer.root.text(R.id.tv_select_policy))

        transfer.root.click(R.id.ll_select_device)
        pick(transfer, SelectDevicesActivity::class.java) { select ->
            val page = select.page<OrdinaryTransferFragment>()
            // Each tap on a row toggles that device into the selection.
            page.list().row(0).performClick()
            page.list().row(1).performClick()
            assertEquals("已选择2台", page.text(R.id.tv_selected_devices_num))
            page.click(R.id.bt_confirm)
        }
        assertEquals("2台", transfer.root.text(R.id.tv_select_device))
        // The amount is the sum of the picked devices' termAmount values: 99.50 + 100.25 = 199.75.
        assertEquals("199.75元", transfer.root.text(R.id.tv_select_trade))
        transfer.root.click(R.id.bt_confirm)
        // A successful transfer finishes the screen.
        settle { transfer.isFinishing }

        // Each picker is queried with the choice before it: products by brand, policies by agent,
        // devices by policy and agent.
        assertEquals("B1", sentTo("agent/produce/queryProduce")[0]["brandId"].asString)
        assertEquals("A7", sentTo("agent/policy/queryPolicy")[0]["agentId"].asString)
        val query = sentTo("agent/device/queryCanTransferDevList")[0]
        assertEquals("PL1", query["policyId"].asString)
        assertEquals("A7", query["agentId"].asString)
        // A transfer asks for devices with allotType "1"; a call-back asks with "2".
        assertEquals("1", query["allotType"].asString)
        val sent = sentTo("agent/device/deviceTransfer").single()
        assertEquals("A7", sent["agentId"].asString)
        // The device ids are sent as numbers, even though the rows carry them as strings.
        assertEquals("[21,22]", sent["deviceTermIdList"].toString())
        assertEquals("划拨成功", toast())
    }

    @Test
    fun theAgentPickerSearchesAPhoneByNumberAndAnythingElseByName() {
        serve("agent/manage/agentList" to "[$agent]")
        val agents = start(AgentSelectActivity::class.java)
        val search = agents.root.findViewById<EditText>(R.id.et_auth_list_search)
        // An 11-digit input is searched as a phone number.
        search.setText("13900000007")
        agents.root.click(R.id.tv_search)
        // Twelve digits do not count as a phone number, so this is searched by name.
        search.setText("139000000071")
        agents.root.click(R.id.tv_search)
        // Waits until both kinds of search have been sent.
        settle { sentTo("agent/manage/agentList").let { sent -> sent.any { it.has("agentName") } && sent.any { it.has("contactNo") } } }

        val byTel = sentTo("agent/manage/agentList").single { it.has("contactNo") }
        val byName = sentTo("agent/manage/agentList").single { it.has("agentName") }
        assertEquals("13900000007", byTel["contactNo"].asString)
        assertEquals("139000000071", byName["agentName"].asString)
        // A name search also asks only for AUTH_SUCCESS agents.
        assertEquals(AppEnum.AUTH_SUCCESS.value, byName["identStatus"].asString)
    }

    @Test
    fun eachStepNeedsTheOneBeforeAndACallBackGoesToItsOwnPath() {
        serve("agent/device/deviceCallback" to "null")
        val callback = start(DeviceTransferActivity::class.java,
            Intent(app, DeviceTransferActivity::class.java).putExtra("type", AppEnum.DEVICE_CALLBACK))
        // In call-back mode the confirm button has its own text.
        assertEquals(callback.getString(R.string.confirm_callback), callback.root.text(R.id.bt_confirm))
        // Each pick toasts until the step before it is done: brand before product, agent before
        // policy, policy before devices, and devices before confirm.
        callback.root.click(R.id.ll_select_product)
        assertEquals(callback.getString(R.string.hint_please_brand), toast())
        callback.root.click(R.id.ll_select_policy)
        assertEquals(callback.getString(R.string.hint_please_agent), toast())
        callback.root.click(R.id.ll_select_device)
        assertEquals(callback.getString(R.string.hint_please_agent_policy), toast())
        callback.root.click(R.id.bt_confirm)
        assertEquals(callback.getString(R.string.hint_please_device), toast())

        callback.root.click(R.id.ll_select_agent) // a policy and devices picked for another agent are dropped with it
        answerPick(callback, AppEnum.TRANSFER_SELECT_AGENT, Gson().fromJson(agent.replace("A7", "A8"), AgentInfoBean::class.java))
        callback.root.click(R.id.ll_select_policy)
        answerPick(callback, AppEnum.TRANSFER_SELECT_POLICY, Gson().fromJson(policy, PolicyInfoBean::class.java))
        callback.root.click(R.id.ll_select_device)
        answerPick(callback, AppEnum.TRANSFER_SELECT_DEVICE,
            arrayListOf(Gson().fromJson(transferable("30", "10"), TransferDeviceBean::class.java)))
        callback.root.click(R.id.ll_select_agent)
        answerPick(callback, AppEnum.TRANSFER_SELECT_AGENT, Gson().fromJson(agent, AgentInfoBean::class.java))
        // Changing the agent empties the policy and device picked for the previous agent.
        assertEquals("" to "", callback.root.text(R.id.tv_select_policy) to callback.root.text(R.id.tv_select_device))
        callback.root.click(R.id.ll_select_policy)
        // The policy picker is sent the currently chosen agent.
        assertEquals("A7", (shadowOf(callback).peekNextStartedActivityForResult().intent
            .getSerializableExtra("agentInfo") as AgentInfoBean).agentId)
        answerPick(callback, AppEnum.TRANSFER_SELECT_POLICY, Gson().fromJson(policy, PolicyInfoBean::class.java))
        callback.root.click(R.id.ll_select_device)
        val query = shadowOf(callback).peekNextStartedActivityForResult().intent.getSerializableExtra("data") as TransferQueryRequest
        // The device picker gets a TransferQueryRequest with the policy, the agent and the
        // call-back's allotType "2".
        assertEquals(Triple("PL1", "A7", "2"), Triple(query.policyId, query.agentId, query.allotType))
        answerPick(callback, AppEnum.TRANSFER_SELECT_DEVICE,
            arrayListOf(Gson().fromJson(transferable("31", "10"), TransferDeviceBean::class.java)))
        callback.root.click(R.id.bt_confirm)
        settle { callback.isFinishing }

        val sent = sentTo("agent/device/deviceCallback").single()
        assertEquals("A7", sent["agentId"].asString)
        assertEquals("[31]", sent["deviceTermIdList"].toString())
        assertEquals("回拨成功", toast())
        // A call-back never uses the transfer path.
        assertTrue(sentTo("agent/device/deviceTransfer").isEmpty())
    }

    @Test
    fun aBatchTakesEveryDeviceOfAWholeSerialRangeAndTheScannerFillsItsEnds() {
        serve("agent/device/queryCanTransferDevList" to "[${transferable("21", "1")},${transferable("22", "2")}]")
        // The scanner is opened only when the camera permission is held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val select = start(SelectDevicesActivity::class.java,
            Intent(app, SelectDevicesActivity::class.java).putExtra("data", TransferQueryRequest("PL1", "A7", "1")))
        // Tab 1 holds the batch page.
        select.root.findViewById<StressTabLayout>(R.id.stl_select_devices).getTabAt(1)!!.select()
        val batch = select.page<BatchTransferFragment>()

        batch.findViewById<EditText>(R.id.et_start_sn).setText("K021")
        // Two seconds pass with only the start serial typed, and no range query is sent, so both
        // ends are needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(sentTo("agent/device/queryCanTransferDevList").none { it.has("ksnNoStart") })
        batch.click(R.id.iv_end_scan)
        pick(select, CaptureActivity::class.java) { scanner ->
            scanner.root.findViewById<EditText>(R.id.et_scan_code).setText("K022")
            scanner.root.click(R.id.bt_scan_confirm)
        }
        // The scanner's code fills the end serial.
        assertEquals("K022", batch.text(R.id.et_end_sn))
        // Once both ends are set, the range is queried and every device returned counts as chosen.
        settle { batch.text(R.id.tv_select_info) == "已选择2台" }

        val range = sentTo("agent/device/queryCanTransferDevList").last()
        assertEquals("K021" to "K022", range["ksnNoStart"].asString to range["ksnNoEnd"].asString)
        batch.click(R.id.btn_select_bulk)
        settle { select.isFinishing }
        // Selecting the batch finishes with the devices in the result's "data" extra.
        assertEquals(2, (shadowOf(select).resultIntent.getSerializableExtra("data") as ArrayList<*>).size)
    }

    // Transfer and call-back records, received and returned records

    @Test
    fun transferAndCallBackRecordsListByTypeAndOpenTheirDevices() {
        serve("agent/device/transferList" to "[${allot("AL1", "1", null)}]",
            "agent/device/transferDevDetail" to """[{"ksnNo":"K021","name":"P8","deviceTypeCode":"T1","deviceNetworkType":"4G"}]""")
        val records = start(AllotDetailListActivity::class.java)
        val row = records.page<AllotDetailListFragment>().list().row(0)
        // Rows read the receiving agent's name and id from inAgentName and inAgentId, and the
        // policy text from the brand, product and policy names.
        assertEquals("划拨给: 王五(A7)", row.text(R.id.tv_allot_affiliation_agent))
        assertEquals("政策: 联盟-P8-标准政策", row.text(R.id.tv_allot_policy))

        val detail = startedBy(AllotDetailActivity::class.java) { row.performClick() }
        // Position 0 of the detail list is a header, so the first device is at position 1.
        assertEquals("K021", detail.root.list(R.id.rv_allot_detail_list).row(1).text(R.id.tv_item_bill_id))
        assertEquals("划拨详情", detail.root.text(R.id.tv_title_name))
        // The detail is queried by the record's id, sent as allotBatch.
        assertEquals("AL1", sentTo("agent/device/transferDevDetail")[0]["allotBatch"].asString)

        records.root.findViewById<StressTabLayout>(R.id.tl_allot_tabs).getTabAt(1)!!.select()
        settle { sentTo("agent/device/transferList").size == 2 }
        // Tab 0 lists transfers with allotType "1", and tab 1 lists call-backs with "2".
        assertEquals(listOf("1", "2"), sentTo("agent/device/transferList").map { it["allotType"].asString })
    }

    @Test
    fun receivedRecordsListByReceiveTypeAndTheirDetailHidesTheDirection() {
        serve("agent/device/recvTransferList" to "[${allot("AL2", null, "1")}]", "agent/device/transferDevDetail" to "[]")
        val records = start(AllotAcceptListActivity::class.java)
        val row = records.page<AllotAcceptListFragment>().list().row(0)
        assertEquals("接收单号: AL2", row.text(R.id.tv_accept_order_id))
        // The first tab asks for recvType "1".
        assertEquals("1", sentTo("agent/device/recvTransferList")[0]["recvType"].asString)

        val detail = startedBy(AllotDetailActivity::class.java) { row.performClick() }
        assertEquals("接收详情", detail.root.text(R.id.tv_title_name))
        // A received record's detail has its own title and hides the agent-direction heading.
        assertEquals(View.GONE, detail.root.findViewById<View>(R.id.tv_allot_detail_agent_title).visibility)
    }

    // Abnormal devices

    @Test
    fun abnormalDevicesListByAssessmentTypeAndSearchBySerial() {
        serve("agent/device/queryAbnormalDeviceList" to "[$device]")
        val anomalies = start(AnomalyDeviceListActivity::class.java)
        // Two pages each load on start, asking for assessmentTypes "01" and "03".
        settle { sentTo("agent/device/queryAbnormalDeviceList").size == 2 }
        assertEquals(setOf("01", "03"), sentTo("agent/device/queryAbnormalDeviceList").map { it["assessmentType"].asString }.toSet())
        val page = anomalies.page<AnomalyDeviceListFragment>()
        assertEquals("P8-T1(4G)", page.list().row(0).text(R.id.tv_device_name))
        assertEquals(anomalies.getString(R.string.eligibility_device_number) + "1台", page.text(R.id.tv_device_count))

        // The trailing space is trimmed before the serial is sent.
        page.findViewById<EditText>(R.id.et_ksn_search).setText("K001 ")
        page.click(R.id.tv_search)
        settle { sentTo("agent/device/queryAbnormalDeviceList").size == 3 }
        assertEquals("K001", sentTo("agent/device/queryAbnormalDeviceList")[2]["ksnNo"].asString)
    }

    // A sub-agent's product policies, and my own

    @Test
    fun anUnopenedPolicyIsOpenedThenItsRatesAreSetForTheAgent() {
        // openStatus "0" makes the row show that it is not yet configured.
        val closed = policy.replace("\"openStatus\":\"1\"", "\"openStatus\":\"0\"")
        serve("agent/policy/queryPolicy" to "[$closed]", "agent/manage/openAgentPolicy" to "null",
            "agent/policy/getAgentRate" to agentRate, "agent/policy/modifyAgentRate" to "null")
        val policies = start(AgentProductPolicyActivity::class.java,
            Intent(app, AgentProductPolicyActivity::class.java).putExtra("agentName", "王五").putExtra("agentId", "A7"))
        val row = policies.root.list().row(0)
        assertEquals("未配置", row.text(R.id.tv_policy_configuration))

        val configure = startedBy(ProductPolicyConfigureActivity::class.java) { row.performClick() }
        // Opening an unconfigured policy first sends openAgentPolicy for it.
        assertEquals("PL1", sentTo("agent/manage/openAgentPolicy")[0]["policyId"].asString)
        val rates = configure.page<AccountingRateFragment>()
        // The rate tab's button is shown only once the agent's rates have loaded.
        settle { rates.findViewById<View>(R.id.btn).visibility == View.VISIBLE }
        // While the rates are being edited, the title's save link stays invisible.
        assertEquals(View.INVISIBLE, configure.root.findViewById<View>(R.id.tv_save).visibility)
        rates.list(R.id.rv).row(0).findViewById<EditText>(R.id.et_pay_rate).setText("0.7")
        rates.click(R.id.btn)
        // 0.7 is above the card rate's 0.6 maximum, so nothing is sent.
        assertEquals("刷卡费率不在区间范围", toast())
        rates.list(R.id.rv).row(0).findViewById<EditText>(R.id.et_pay_rate).setText("0.52")
        rates.click(R.id.btn)
        // A successful save brings the title's save link back.
        settle { configure.root.findViewById<View>(R.id.tv_save).visibility == View.VISIBLE }

        val set = sentTo("agent/policy/modifyAgentRate").single()
        assertEquals("A7" to "PR1", set["agentId"].asString to set["produceId"].asString)
        assertEquals("0.52", set["rateInfoList"].asJsonArray[0].asJsonObject["creditCardRate"].asString)
        // Rates are loaded for the agent the screen was opened for.
        assertEquals("A7", sentTo("agent/policy/getAgentRate")[0]["agentId"].asString)
    }

    @Test
    fun anAgentsActivityRewardsStayWithinTheirMaximumAndCanBeClosed() {
        serve("agent/policy/getAgentRate" to agentRate, "agent/policy/queryActivity" to activities,
            "agent/policy/modifyActive" to "null", "agent/policy/closeActive" to "null")
        val configure = start(ProductPolicyConfigureActivity::class.java, Intent(app, ProductPolicyConfigureActivity::class.java)
            .putExtra("data", Gson().fromJson(policy, PolicyInfoBean::class.java)).putExtra("agentName", "王五").putExtra("agentId", "A7"))
        // Tab 1 holds the activity configuration.
        configure.root.findViewById<StressTabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val active = configure.page<ActiveConfigurationFragment>()
        val row = active.list(R.id.rv).row(0)
        assertEquals("A7", sentTo("agent/policy/queryActivity")[0]["agentId"].asString)

        row.click(R.id.tv_modify_active)
        val cleared = active.list(R.id.rv).row(0).list(R.id.rc_active_item_list)
        // An empty reward is refused, and so is 120 below, which is above the rule's 99 maximum.
        cleared.row(0).findViewById<EditText>(R.id.et_cashback_amount).setText("")
        cleared.row(1).click(R.id.tv_footer_save)
        assertEquals("返现金额不在区间范围", toast())
        // A refused save leaves edit mode, so each new attempt taps modify again and reads the
        // freshly bound rows.
        active.list(R.id.rv).row(0).click(R.id.tv_modify_active)
        val edited = active.list(R.id.rv).row(0)
        edited.list(R.id.rc_active_item_list).row(0).findViewById<EditText>(R.id.et_cashback_amount).setText("120")
        edited.list(R.id.rc_active_item_list).row(1).click(R.id.tv_footer_save)
        assertEquals("返现金额不在区间范围", toast())
        active.list(R.id.rv).row(0).click(R.id.tv_modify_active)
        val again = active.list(R.id.rv).row(0).list(R.id.rc_active_item_list)
        // 80 is within the 99 maximum, so the save is sent.
        again.row(0).findViewById<EditText>(R.id.et_cashback_amount).setText("80")
        again.row(1).click(R.id.tv_footer_save)
        settle { sentTo("agent/policy/modifyActive").size == 1 }
        val rule = sentTo("agent/policy/modifyActive")[0]["activityInfoList"].asJsonArray[0].asJsonObject
        assertEquals("AC1", rule["activityId"].asString)
        assertEquals("80", rule["activityRuleList"].asJsonArray[0].asJsonObject["rewardAmount"].asString)

        // The configure button on a configured activity asks for confirmation before closing it.
        active.list(R.id.rv).row(0).click(R.id.tv_activity_configure)
        settle { configure.supportFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        configure.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first().requireView()
            .click(R.id.tv_dialog_positive)
        settle { sentTo("agent/policy/closeActive").size == 1 }
        assertEquals("AC1", sentTo("agent/policy/closeActive")[0]["activityId"].asString)
    }

    @Test
    fun myOwnPoliciesOpenReadOnly() {
        serve("agent/policy/queryPolicy" to "[$policy]", "agent/policy/getAgentRate" to agentRate,
            "agent/policy/queryActivity" to activities)
        val mine = start(MyPolicyListActivity::class.java)
        val row = mine.root.list().row(0)
        // My own policies are queried without an agentId.
        assertFalse(sentTo("agent/policy/queryPolicy")[0].has("agentId"))

        val configure = startedBy(ProductPolicyConfigureActivity::class.java) { row.performClick() }
        // When the screen is opened for my own policy, it hides the agent header and shows the
        // policy's end time.
        assertEquals(View.GONE, configure.root.findViewById<View>(R.id.rl_agent).visibility)
        assertEquals("2025-12-31", configure.root.text(R.id.tv_policy_end_time))
        val rates = configure.page<AccountingRateFragment>()
        // Read-only rates are shown with a percent sign.
        assertEquals("0.55%", rates.list(R.id.rv).row(0).text(R.id.et_pay_rate))
        // Rates for my own policy are also loaded without an agentId.
        assertFalse(sentTo("agent/policy/getAgentRate")[0].has("agentId"))

        configure.root.findViewById<StressTabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val active = configure.page<ActiveConfigurationFragment>().list(R.id.rv)
        // Read-only activities hide the modify control, and an activity with no configuration
        // hides its whole block.
        assertEquals(View.INVISIBLE, active.row(0).findViewById<View>(R.id.tv_modify_active).visibility)
        assertEquals(View.INVISIBLE, active.row(1).findViewById<View>(R.id.rl_active).visibility)
        assertFalse(active.row(1).findViewById<View>(R.id.tv_modify_active).isShown)
        assertFalse(active.row(1).findViewById<View>(R.id.tv_configure_active).isShown)
        @Suppress("UNCHECKED_CAST") val shown = active.adapter as BaseQuickAdapter<ActivityBean, *>
        shown.setList(shown.data.reversed()) // the hidden row's holder is bound to the configured activity
        // Visibility is set on every bind, so a holder reused for a configured activity shows the
        // block again.
        assertEquals(View.VISIBLE, active.row(1).findViewById<View>(R.id.rl_active).visibility)
    }
}
