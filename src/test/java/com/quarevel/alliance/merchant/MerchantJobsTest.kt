/*
 * Robolectric tests that drive the merchant screens against the test server from ServerTest and
 * check what each screen sends and shows. Each step follows the same order: queue a reply with
 * answer or route, then start or click something that sends a request. Next, wait with settle or
 * row until the reply is on screen, and take the request back with sent() to check its path and
 * JSON body. The opened helper follows the intent that a click started, so one screen leads into
 * the next with its extras intact. The merchant, trade and rate fixtures provide the values that
 * the assertions expect to see again on screen.
 */
package com.quarevel.alliance.merchant

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.model.SessionCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.loper7.date_time_picker.DateTimePicker
import com.quarevel.alliance.R
import com.quarevel.alliance.ServerTest
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.MerchantInfoBean
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.ui.merchant.MerchantBasicInfoActivity
import com.quarevel.alliance.ui.merchant.MerchantInfoActivity
import com.quarevel.alliance.ui.merchant.MerchantListActivity
import com.quarevel.alliance.ui.merchant.MerchantManageActivity
import com.quarevel.alliance.ui.merchant.MerchantTransactionDetailActivity
import com.quarevel.alliance.ui.merchant.MerchantTransactionDetailListActivity
import com.quarevel.alliance.ui.merchant.TransactionListActivity
import com.quarevel.alliance.ui.policy.MerchantTransactionsRateActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MerchantJobsTest : ServerTest() {


    /**
     * Merchant fixture: tel is expected in the info text and the dial URI, lastTransactionTime is
     * shown cut to its date (2024-03-04), monthAmount appears in the list row, and merchantId and
     * deviceId come back as merId and ksnNo in rate requests.
     */
    private val merchant = """{"merchantId":"M1","merchantName":"Shop A","tel":"13800000001",
        "registrationDate":"2024-01-02","deviceId":"SN1","deviceName":"P1","monthAmount":"300.00",
        "totalAmount":"9000.00","bindDate":"2024-01-03","lastTransactionTime":"2024-03-04 10:00:00"}"""

    /**
     * Trade fixture: state "00" is expected as 成功, transactionRate 0.55 as 0.55%, singleCost 3 as
     * 3元/笔, and mercName with merId as "Shop A(M1)".
     */
    private val trade = """{"oderId":"T100","mercName":"Shop A","merId":"M1","type":"消费",
        "dateTime":"2024-03-04 10:00:00","amount":"12.50","transactionRate":"0.55",
        "commissionCharges":"0.07","singleCost":"3","productName":"P1 ","deviceId":"SN1",
        "trafficCardAmount":"0","accountingRate":"0.5","shareProfit":"0.01","state":"00"}"""

    /**
     * One credit card rate line whose allowed range is 0.5 to 0.6, with 0.55 stored. The status
     * goes into rateStatus as given: the first rate test queries with "0" and, after setting, sees
     * "1" on the query that follows.
     */
    private fun rate(status: String) = """{"id":"R1","rateStatus":"$status","rateInfoList":[{"id":"I1",
        "retaName":"贷记卡","payTypeId":"01","mercSingleT0Cost":"3","mercDebitCardRate":"0.55",
        "mercCreditCardRate":"0.55","debitCardRateMax":"0.6","debitCardRateMin":"0.5",
        "creditCardRateMax":"0.6","creditCardRateMin":"0.5","singleT0CostMax":"3","singleT0CostMin":"0"}]}"""

    /** A list answer with its paging counters. */
    private fun paged(list: String, number: Int = 1, total: Int = 1) =
        """$list,"page":{"pageNumber":$number,"pageSize":10,"totalPages":$total,"totalElements":${total * 10}}"""

    /**
     * Runs before every test, so each screen starts with a cached user whose authStatus is "00".
     */
    @Before
    fun signIn() {
        SessionCache.setLocalUser(UserBean(authStatus = "00"))
    }


    /**
     * Robolectric removes the intent from its queue, so each call returns the next started
     * activity in order; the !! fails the test when no activity was started.
     */
    private fun nextIntent(): Intent = shadowOf(app).nextStartedActivity!!

    /** Starts the screen the last click opened, with the intent it was opened with. */
    private fun <T : Activity> opened(screen: Class<T>): T {
        val next = nextIntent()
        // The class name check makes the test fail when a click opens the wrong screen, before
        // anything is started.
        assertEquals(screen.name, next.component?.className)
        // The same intent is passed on, so the new screen gets the extras the click put on it,
        // such as the merchant bean.
        return start(screen, next)
    }

    /** await that also lets time pass, for the refresh layout's animations and the click guard. */
    private fun settle(done: () -> Boolean) = await {
        // Each poll advances the main looper by 100 ms, so delayed posts and animations run
        // between checks instead of the condition being polled on a frozen clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** Lets the click guard's half second pass. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * Returns the bound row view at a position once both the adapter data and a view holder exist
     * there, so the caller can read its texts or click it.
     */
    private fun row(screen: Activity, list: Int, position: Int): View {
        val rv = screen.findViewById<RecyclerView>(list)
        // the list's data, not its footer, which stands at 0 until the answer arrives
        settle { (rv.adapter as BaseQuickAdapter<*, *>).data.size > position && rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Also reads EditText fields, since EditText is a TextView; a missing id throws here.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Throws when the body has no "data" object, which turns a malformed request into a test
     * failure.
     */
    private val JsonObject.data get() = this["data"].asJsonObject

    @Test
    fun theOverviewShowsTheCountsAndAMerchantOpensFromTheList() {
        // Each count is checked on screen in its own form: merchantTotal 12 shows as "12",
        // directCount 7 as "总7人" and dayNewMerchantCount 1 as "1".
        answer("""{"agentId":"A1","merchantTotal":"12","directCount":"7","notDirectCount":"5",
            "monthNewMerchantCount":"3","dayNewMerchantCount":"1","abnormalMerchantCount":"2"}""")
        val manage = start(MerchantManageActivity::class.java)
        settle { text(manage.window.decorView, R.id.tv_merchant_total) == "12" }
        assertEquals("/api/agent/merchant/merchantNumber", sent().first.path)
        assertEquals("总7人", text(manage.window.decorView, R.id.tv_direct_total))
        assertEquals("1", text(manage.window.decorView, R.id.tv_past))
        manage.findViewById<View>(R.id.tv_rate_modify).performClick()
        // This consumes the rate click's intent, so the next call gets the intent from the list
        // click.
        assertEquals(AppEnum.MERCHANT_RATE, nextIntent().getSerializableExtra("type"))
        manage.findViewById<View>(R.id.rl_my_merchant_list).performClick()
        val toList = nextIntent()
        assertEquals(AppEnum.MERCHANT_INFO, toList.getSerializableExtra("type"))

        // The reply is queued before the list starts, because the list requests its first page as
        // soon as it is created.
        answer(paged("[$merchant]"))
        // The intent from the manage screen is reused, so the list runs with type MERCHANT_INFO.
        val list = start(MerchantListActivity::class.java, toList)
        val first = row(list, R.id.rv_list, 0)
        val (request, body) = sent()
        assertEquals("/api/agent/merchant/merchantList", request.path)
        // A fresh list sorts by APPLY_TIME and asks for page 1.
        assertEquals("APPLY_TIME", body.data["sortField"].asString)
        assertEquals(1, body["page"].asJsonObject["pageNumber"].asInt)
        assertEquals("300.00", text(first, R.id.tv_monthly_turnover))
        first.performClick()

        val info = opened(MerchantInfoActivity::class.java)
        assertEquals("手机号: 13800000001", text(info.window.decorView, R.id.tv_merchant_tel))
        assertEquals("最后一次交易时间: 2024-03-04", text(info.window.decorView, R.id.tv_last_transaction_time))
        info.findViewById<View>(R.id.tv_basic_info).performClick()
        val basic = opened(MerchantBasicInfoActivity::class.java)
        assertEquals("2024-01-02", text(basic.window.decorView, R.id.tv_registration_date))
        // The info screen is still alive after the basic info screen opens, so its call icon can
        // still be clicked; a dial intent does not place the call.
        info.findViewById<View>(R.id.iv_call_merchant).performClick()
        val dial = nextIntent()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13800000001", dial.dataString)
    }

    @Test
    fun theListSearchesAPhoneByTelAnythingElseByNameAndSortsKeepingTheFilter() {
        answer(paged("[$merchant]"))
        val list = start(MerchantListActivity::class.java,
            Intent(app, MerchantListActivity::class.java).putExtra("type", AppEnum.MERCHANT_INFO))
        row(list, R.id.rv_list, 0)
        // Discards the first page request, so each later sent() returns the request of the
        // matching search.
        sent()
        val search = list.findViewById<EditText>(R.id.et_merchant_list_search)
        val button = list.findViewById<View>(R.id.tv_search_btn)

        // Queues an empty page, types the text, lets the click guard pass, clicks search and
        // returns the request body.
        fun searchFor(typed: String): JsonObject {
            answer(paged("[]"))
            search.setText(typed)
            later()
            button.performClick()
            return sent().second
        }
        // Surrounding spaces are dropped, and the 11 digit number goes out as merPhone only.
        searchFor(" 13800000001 ").data.let {
            assertEquals("13800000001", it["merPhone"].asString)
            assertFalse(it.has("merName"))
        }
        // The same number with one digit fewer is sent as merName instead of merPhone.
        searchFor("1380000000").data.let {
            assertEquals("1380000000", it["merName"].asString)
            assertFalse(it.has("merPhone"))
        }
        // Empty text sends neither field, which clears the filter.
        val all = searchFor("")
        assertFalse(all.data.has("merName") || all.data.has("merPhone"))
        // Leaves "Shop" as the filter, to check that the sort keeps it.
        searchFor("Shop")

        answer(paged("[]"))
        list.findViewById<TextView>(R.id.tv_right_link).performClick()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Picking the second sort choice sends IDENT_TIME, starts again at page 1 and keeps
        // merName "Shop".
        choices.performItemClick(choices.getChildAt(1), 1, 1)
        val (_, sorted) = sent()
        assertEquals("IDENT_TIME", sorted.data["sortField"].asString)
        assertEquals("Shop", sorted.data["merName"].asString)
        assertEquals(1, sorted["page"].asJsonObject["pageNumber"].asInt)
        assertEquals("按认证时间", list.findViewById<TextView>(R.id.tv_right_link).text.toString())
    }

    @Test
    fun theListLoadsTheNextPageUntilTheLastAndANewSearchStartsOver() {
        // The first reply says there are two pages, so exactly one more load is expected.
        answer(paged("[$merchant]", 1, 2))
        val list = start(MerchantListActivity::class.java,
            Intent(app, MerchantListActivity::class.java).putExtra("type", AppEnum.MERCHANT_INFO))
        row(list, R.id.rv_list, 0)
        sent()
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.smr_refresh)

        answer(paged("[${merchant.replace("Shop A", "Shop B")}]", 2, 2))
        later()
        refresh.autoLoadMore()
        // The second page is appended after the first, so Shop A stays at position 0 and Shop B is
        // at position 1.
        assertEquals("Shop B", text(row(list, R.id.rv_list, 1), R.id.tv_merchant_name))
        assertEquals("Shop A", text(row(list, R.id.rv_list, 0), R.id.tv_merchant_name))
        assertEquals(2, sent().second["page"].asJsonObject["pageNumber"].asInt)

        later()
        // Page 2 of 2 is already loaded, so this load-more must not send anything: no request
        // reaches the server within 100 ms, and the two rows stay.
        refresh.autoLoadMore()
        later()
        assertEquals(null, server.takeRequest(100, TimeUnit.MILLISECONDS))
        assertEquals(2, list.getAdapter().data.size)

        answer(paged("[${merchant.replace("Shop A", "Shop C")}]"))
        list.findViewById<EditText>(R.id.et_merchant_list_search).setText("Shop C")
        list.findViewById<View>(R.id.tv_search_btn).performClick()
        // A new search goes back to page 1 instead of page 3.
        assertEquals(1, sent().second["page"].asJsonObject["pageNumber"].asInt)
        // Waits until the search reply replaces the two rows; checking at once could still see the
        // old data.
        settle { list.getAdapter().data.size != 2 }
        assertEquals(listOf("Shop C"), list.getAdapter().data.map { (it as MerchantInfoBean).merchantName })
    }

    @Test
    fun aMerchantsRatesAreQueriedAndANewRateIsSet() {
        answer(paged("[$merchant]"))
        val list = start(MerchantListActivity::class.java,
            Intent(app, MerchantListActivity::class.java).putExtra("type", AppEnum.MERCHANT_RATE))
        val first = row(list, R.id.rv_list, 0)
        sent()
        first.performClick()
        answer(rate("0"))
        val screen = opened(MerchantTransactionsRateActivity::class.java)
        val line = row(screen, R.id.rv_policy, 0)
        val (query, queryBody) = sent()
        assertEquals("/api/agent/merchant/rateQuery", query.path)
        assertEquals("M1", queryBody.data["merId"].asString)
        assertEquals("SN1", queryBody.data["ksnNo"].asString)
        // The range text is built from creditCardRateMin and creditCardRateMax (0.5 and 0.6), and
        // the hint is the stored 0.55.
        assertEquals("0.5%~0.6%", text(line, R.id.tv_pay_float))
        assertEquals("0.55", line.findViewById<EditText>(R.id.et_pay_rate).hint.toString())

        // Two replies queued in order: an empty one for setRate, then rate("1") for the query the
        // screen sends after setting.
        answer()
        answer(rate("1"))
        line.findViewById<EditText>(R.id.et_pay_rate).setText("0.58")
        screen.findViewById<View>(R.id.bt_confirm_modify).performClick()
        val (set, setBody) = sent()
        assertEquals("/api/agent/merchant/setRate", set.path)
        assertEquals("M1", setBody.data["merId"].asString)
        assertEquals("SN1", setBody.data["ksnNo"].asString)
        // The typed 0.58 goes into mercCreditCardRate of the first rate entry, next to the same
        // merId and ksnNo as the query.
        assertEquals("0.58", setBody.data["rateInfoList"].asJsonArray[0].asJsonObject["mercCreditCardRate"].asString)
        // The confirm button is hidden once the query after the set comes back with status "1".
        settle { screen.findViewById<View>(R.id.bt_confirm_modify).visibility == View.GONE }
        assertEquals("/api/agent/merchant/rateQuery", sent().first.path)
        settle { text(row(screen, R.id.rv_policy, 0), R.id.et_pay_rate) == "0.55" } // the stored rate, queried again
    }

    @Test
    fun aRateOutOfItsRangeIsRefusedASetRateIsModifiedAndTheQueryEntryOnlyShows() {
        val bean = Gson().fromJson(merchant, MerchantInfoBean::class.java)
        answer(rate("1"))
        // Unlike the list, which passes the enum, this screen is given the enum's value as its
        // type.
        val screen = start(MerchantTransactionsRateActivity::class.java, Intent(app, MerchantTransactionsRateActivity::class.java)
            .putExtra("data", bean).putExtra("type", AppEnum.MERCHANT_MODIFY.value))
        val rateField = row(screen, R.id.rv_policy, 0).findViewById<EditText>(R.id.et_pay_rate)
        sent()

        // 0.7 is above the 0.6 maximum, so the screen shows a toast and sends nothing.
        rateField.setText("0.7")
        screen.findViewById<View>(R.id.bt_confirm_modify).performClick()
        assertEquals("贷记卡费率不在区间范围", ShadowToast.getTextOfLatestToast())
        // Clears the recorded toast, so the next assertion proves that empty input raises its own
        // toast.
        ShadowToast.reset()
        rateField.setText("")
        later()
        screen.findViewById<View>(R.id.bt_confirm_modify).performClick()
        assertEquals("贷记卡费率不在区间范围", ShadowToast.getTextOfLatestToast())
        // Neither rejected attempt reached the server.
        assertEquals(null, server.takeRequest(100, TimeUnit.MILLISECONDS))

        answer()
        answer(rate("1"))
        // 0.6 equals the maximum and is accepted; with this type the change goes to modifyRate,
        // not setRate.
        rateField.setText("0.6")
        later()
        screen.findViewById<View>(R.id.bt_confirm_modify).performClick()
        assertEquals("/api/agent/merchant/modifyRate", sent().first.path)

        answer(rate("1"))
        // Query mode shows the stored 0.55 as text in a disabled field and hides the confirm
        // button.
        val query = start(MerchantTransactionsRateActivity::class.java, Intent(app, MerchantTransactionsRateActivity::class.java)
            .putExtra("data", bean).putExtra("type", AppEnum.MERCHANT_QUERY.value))
        val shown = row(query, R.id.rv_policy, 0).findViewById<EditText>(R.id.et_pay_rate)
        assertEquals(View.GONE, query.findViewById<View>(R.id.bt_confirm_modify).visibility)
        assertEquals("0.55", shown.text.toString())
        assertFalse(shown.isEnabled)
    }

    @Test
    fun allTransactionsOfTheMonthAreListedSearchedAndOpened() {
        answer(paged("[$trade]"))
        val list = start(TransactionListActivity::class.java)
        val first = row(list, R.id.rv_list, 0)
        // Taken from today's clock, because the screen asks for the current month rather than the
        // fixture's date.
        val month = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date())
        val (request, body) = sent()
        assertEquals("/api/agent/merchant/transactionList", request.path)
        assertEquals(month, body.data["startDate"].asString)
        assertEquals(month, text(list.window.decorView, R.id.tv_date))
        assertEquals("Shop A(M1)", text(first, R.id.tv_merchant_name))
        assertEquals("￥12.50", text(first, R.id.tv_transaction_amount))

        answer(paged("[$trade]"))
        // This input is sent as tradeNo.
        list.findViewById<EditText>(R.id.et_merchant_list_search).setText("2024030400")
        list.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("2024030400", sent().second.data["tradeNo"].asString)
        answer(paged("[$trade]"))
        // Text like "Shop 1" is sent as merName only, with no tradeNo.
        list.findViewById<EditText>(R.id.et_merchant_list_search).setText("Shop 1")
        later()
        list.findViewById<View>(R.id.tv_search).performClick()
        sent().second.data.let {
            assertEquals("Shop 1", it["merName"].asString)
            assertFalse(it.has("tradeNo"))
        }

        row(list, R.id.rv_list, 0).performClick()
        val detail = opened(MerchantTransactionDetailActivity::class.java)
        assertEquals("成功", text(detail.window.decorView, R.id.tv_tx_status))
        assertEquals("0.55%", text(detail.window.decorView, R.id.tv_mer_rate))
        assertEquals("3元/笔", text(detail.window.decorView, R.id.tv_single_took))
    }

    @Test
    fun aMerchantsTransactionsShowTheMonthsTotalAndFollowTheChosenMonth() {
        val bean = Gson().fromJson(merchant, MerchantInfoBean::class.java)
        // The info screen is started directly with a merchant bean, as the list would start it.
        val info = start(MerchantInfoActivity::class.java, Intent(app, MerchantInfoActivity::class.java).putExtra("data", bean))
        info.findViewById<View>(R.id.rl_query_detail).performClick()
        // The replies are routed by path because the detail list sends both requests on creation;
        // they are registered before opened() starts the screen.
        route("agent/merchant/transactionCollect" to """{"totalAmount":"88.00","totalFee":"0.50"}""",
            "agent/merchant/transactionList" to paged("[$trade]"))
        val list = opened(MerchantTransactionDetailListActivity::class.java)
        val first = row(list, R.id.rv_list, 0)
        settle { text(list.window.decorView, R.id.tv_transaction_collect_price) == "88.00" }
        assertEquals("Shop A(M1)", text(first, R.id.tv_merchant_name))
        // Requests are keyed by path because their order is not fixed; both carry the merchant's
        // merId.
        val paths = listOf(sent(), sent()).associate { it.first.path to it.second.data }
        assertEquals("M1", paths["/api/agent/merchant/transactionCollect"]!!["merId"].asString)
        assertEquals("M1", paths["/api/agent/merchant/transactionList"]!!["merId"].asString)

        list.findViewById<View>(R.id.tv_date).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Picking 15 March 2024 in the dialog makes both requests go out again with month 2024-03,
        // and the date label follows.
        val march = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse("2024-03-15")!!.time
        dialog.findViewById<DateTimePicker>(R.id.dateTimePicker).setDefaultMillisecond(march)
        dialog.findViewById<View>(R.id.dialog_submit).performClick()
        val again = listOf(sent(), sent()).associate { it.first.path to it.second.data }
        assertEquals("2024-03", again["/api/agent/merchant/transactionCollect"]!!["startDate"].asString)
        assertEquals("2024-03", again["/api/agent/merchant/transactionList"]!!["endDate"].asString)
        assertEquals("2024-03", text(list.window.decorView, R.id.tv_date))
    }
}
