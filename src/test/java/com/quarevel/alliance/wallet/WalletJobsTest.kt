/*
 * Walks the wallet screens: balance and accounts, withdrawal, withdrawal and earnings history,
 * debit cards, and goods and assessment bills, all under Robolectric against the mock server.
 * serve() answers by path and adds paging counters to paged requests. sentTo() drains the recorded
 * requests into a log and hands out the first one not yet looked at for a path, so bodies are
 * checked after the screens have run. startedBy() pops the intent a click produced, checks its
 * target and starts that screen with it. rows() and row() move the looper's clock and lay lists
 * out so their rows can be read and clicked.
 */
package com.quarevel.alliance.wallet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.SessionCache
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quarevel.alliance.R
import com.quarevel.alliance.ServerTest
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.model.bean.WalletsBean
import com.quarevel.alliance.ui.agent.DirectSalesAgentCheckListActivity
import com.quarevel.alliance.ui.agent.DirectSalesAgentGoodsListActivity
import com.quarevel.alliance.ui.devices.AgentAllotDetailListActivity
import com.quarevel.alliance.ui.main.MainActivity
import com.quarevel.alliance.ui.wallet.ArtificialVerificationActivity
import com.quarevel.alliance.ui.wallet.BankSelectActivity
import com.quarevel.alliance.ui.wallet.BillDetailActivity
import com.quarevel.alliance.ui.wallet.BoundCardActivity
import com.quarevel.alliance.ui.wallet.CheckBillActivity
import com.quarevel.alliance.ui.wallet.CheckBillDetailActivity
import com.quarevel.alliance.ui.wallet.CheckDeductionDetailActivity
import com.quarevel.alliance.ui.wallet.ConfirmBillDetailActivity
import com.quarevel.alliance.ui.wallet.CreateGoodsBillActivity
import com.quarevel.alliance.ui.wallet.DebitCardActivity
import com.quarevel.alliance.ui.wallet.DeductionDetailActivity
import com.quarevel.alliance.ui.wallet.EarningsDetailActivity
import com.quarevel.alliance.ui.wallet.EarningsListActivity
import com.quarevel.alliance.ui.wallet.GoodsBillActivity
import com.quarevel.alliance.ui.wallet.MyBillActivity
import com.quarevel.alliance.ui.wallet.SelectCityActivity
import com.quarevel.alliance.ui.wallet.SuccessActivity
import com.quarevel.alliance.ui.wallet.WalletsActivity
import com.quarevel.alliance.ui.wallet.WithdrawActivity
import com.quarevel.alliance.ui.wallet.WithdrawDetailActivity
import com.quarevel.alliance.ui.wallet.WithdrawList
import com.quarevel.alliance.ui.wallet.WithdrawResultActivity
import com.quarevel.alliance.widget.StressTabLayout
import com.baidu.ocr.ui.camera.CameraActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WalletJobsTest : ServerTest() {


    /**
     * The getUserInfo answer; the card and sub-account below are reused across tests, and variants
     * are derived from them by string replacement.
     */
    private val user = """{"agentName":"Li","authStatus":"00","agentType":"01"}"""
    /**
     * isPublic "1" and identStatus "01": the withdraw screen shows this card with the private
     * label, and the card screen shows it in the private card row.
     */
    private val card = """{"id":"C1","bankName":"农业银行","acctName":"Li","bankNo":"103","cardNo":"6228480012345678",
        "isPublic":"1","identStatus":"01","remark":""}"""
    /**
     * withdrawalAmount "100.00" is the ceiling the withdrawal amount is checked against, accountNo
     * "S01" is sent as subAcctNo, and remark is the text the rule dialog shows.
     */
    private val account = """{"walletName":"分润钱包","accType":"01","withdrawalAmount":"100.00",
        "pendingRevenueAmount":"20.00","frozenAmount":"5.00","auditStatus":"1","ruleStatus":"1",
        "accountNo":"S01","remark":"每月可提现","accountStatus":"1"}"""

    @Before
    fun signIn() {
        // Every test starts with this agent in the cache.
        SessionCache.setLocalUser(UserBean(agentName = "Li", authStatus = "00", agentType = "01"))
        // Uploads are pointed at the mock server's /oss/ path, which serve() answers with an empty
        // response. clearOss removes the JVM-wide property so it does not carry over into other
        // tests.
        System.setProperty("alliance.oss.url", server.url("/oss/").toString())
    }

    @After
    fun clearOss() {
        System.clearProperty("alliance.oss.url")
    }

    /**
     * Answers by path as the backend does: a request that asks for a page gets the page counters
     * back ([totalPages] of them); an unknown path gets status 404.
     */
    private fun serve(vararg answers: Pair<String, String>, totalPages: Int = 1) {
        val byPath = answers.toMap()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the "/api/" prefix is cut, so keys are written without it; upload requests
                // keep their "/oss/" start and are caught before the lookup.
                val path = request.path!!.removePrefix("/api/")
                if (path.startsWith("/oss/")) return MockResponse()
                val data = byPath[path]
                    ?: return MockResponse().setBody("""{"meta":{"appKey":"test","statusCode":404},"message":"no such path"}""")
                // clone() reads a copy of the body buffer, leaving the recorded request's own body
                // unread for sentTo and other readers.
                val asked = JsonParser.parseString(request.body.clone().readUtf8()).asJsonObject["page"]
                // Only a request whose body has a non-null page gets counters back, echoing its
                // pageNumber. With totalPages = 2 the answer says pageSize 10, totalPages 2 and
                // totalElements 20, so a list stops loading after page 2.
                val page = if (asked == null || asked.isJsonNull) "" else
                    ""","page":{"pageNumber":${asked.asJsonObject["pageNumber"]},"pageSize":10,"totalPages":$totalPages,"totalElements":${totalPages * 10}}"""
                // The data is spliced in raw, so an answer of "null" gives a null data field and
                // "[]" an empty list.
                return MockResponse().setBody("""{"meta":{"appKey":"test","statusCode":200},"data":$data$page}""")
            }
        }
    }

    /**
     * Requests already drained from the server but not yet returned by sentTo, as path and body
     * text, in the order they were recorded.
     */
    private val log = mutableListOf<Pair<String, String>>()

    /** The data of the first request sent to [path] (with the field [having]) not yet looked at, waited for. */
    private fun sentTo(path: String, having: String? = null): JsonObject {
        var found: Pair<String, String>? = null
        await {
            // takeRequest with a zero timeout returns null as soon as nothing is waiting, which
            // breaks the loop, so each poll moves every recorded request into the log.
            while (true) log += (server.takeRequest(0, TimeUnit.MILLISECONDS) ?: break).let { it.path!! to it.body.clone().readUtf8() }
            // found is kept across polls, so a match is removed from the log only once, and a
            // later call for the same path returns the next such request. having is a plain
            // substring test on the body, used to skip an earlier request to the same path that
            // lacks the field.
            found = found ?: log.firstOrNull { it.first == "/api/$path" && (having == null || having in it.second) }?.also { log.remove(it) }
            found != null
        }
        // Only the data object is returned; a request body without one fails here.
        return JsonParser.parseString(found!!.second).asJsonObject["data"].asJsonObject
    }

    /** A screen of the app to start others from, as the app's screens do. */
    private val host by lazy { start(Activity::class.java) }


    /** The screen that [launch] starts, started as the app starts it. */
    private fun <T : Activity> startedBy(screen: Class<T>, launch: () -> Unit): T {
        // The first intent started after launch is taken, and its target must be the expected
        // screen.
        launch()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(screen.name, intent?.component?.className)
        // Starting with the captured intent keeps the extras the app put into it.
        return start(screen, intent)
    }


    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The rows [list] holds; the lists' refresh animations run on the clock, so it moves on. */
    private fun rows(list: RecyclerView): Int {
        // Each call moves the main looper 100 ms, so polling rows() inside await lets animations
        // and posted work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.adapter?.itemCount ?: 0
    }

    /** The row view at [position] of [list], laid out in full height. */
    private fun row(list: RecyclerView, position: Int): View {
        await { rows(list) > position }
        // The width is fixed at 1080 and the height left unspecified so every row is measured; the
        // list is then laid out at its full measured height, so no row is left unbound for lack of
        // space.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        // The holder exists only after this layout; the !! fails the test when the position was
        // not bound.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    // The wallet tab shows the balance, and the wallet screen its accounts

    @Test
    fun theWalletTabShowsTheBalanceAndOpensTheAccounts() {
        // The wallet summary with its three balance parts and one sub-account, plus the card list
        // the accounts screen loads.
        serve("user/account/getUserInfo" to user, "user/home/banner" to "[]",
            "agent/wallet/queryWallets" to """{"accountNo":"A01","withdrawalAmount":"100.00",
                "pendingRevenueAmount":"20.50","frozenAmount":"5","subAcctVoList":[$account]}""",
            "agent/wallet/queryDebitCard" to "[$card]")
        val main = start(MainActivity::class.java)
        main.findViewById<StressTabLayout>(R.id.stl_main).getTabAt(2)!!.select()
        await { text(main, R.id.tv_wallet_total).isNotEmpty() }

        // The total is the sum of the three parts, 100.00 + 20.50 + 5 = 125.50, shown with two
        // decimals, while the frozen part is shown as sent.
        assertEquals("125.50", text(main, R.id.tv_wallet_total))
        assertEquals("5", text(main, R.id.tv_frozen_amount))
        val wallets = startedBy(WalletsActivity::class.java) { main.findViewById<TextView>(R.id.tv_wallet).performClick() }
        val list = wallets.findViewById<RecyclerView>(R.id.rv_wallet)
        assertEquals(1, rows(list))
        assertEquals("分润钱包", row(list, 0).findViewById<TextView>(R.id.tv_wallet_name).text.toString())
        // The cards load separately; their private field is polled until it is filled, so the
        // withdraw click below has a card to pass on.
        await { (WalletsActivity::class.java.getDeclaredField("cards").apply { isAccessible = true }.get(wallets) as List<*>).isNotEmpty() }
        row(list, 0).findViewById<View>(R.id.tv_wallet_withdraw).performClick()
        // Only the opening of the withdraw screen is checked here, so its intent is popped without
        // starting it.
        assertEquals(WithdrawActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    // Withdraw to a picked card

    private fun withdrawScreen(): WithdrawActivity {
        // The account JSON is parsed with Gson into the bean that the screen's start helper takes,
        // together with the wallet number "A01".
        val acct = com.google.gson.Gson().fromJson(account, WalletsBean.AcctVoList::class.java)
        return startedBy(WithdrawActivity::class.java) { WithdrawActivity.start(host, "A01", acct) }
    }

    @Test
    fun aWithdrawalGoesToThePickedCardAfterItsPreCheck() {
        // The pre-check and the final withdraw answer alike; the appPayId "P77" from the pre-check
        // must come back in the withdraw request.
        val answers = arrayOf("agent/wallet/queryWithdrawRule" to """{"singleMinAmount":"10","singleMaxAmount":"5000",
                "daysMaxNumber":"3","monthMaxAmount":"50000","singleTaxPoint":"6","singleWithdrawFee":"2"}""",
            "agent/wallet/withdrawPre" to """{"appPayId":"P77","outAcctAmount":"50.00","payAmount":"45","payFee":"2",
                "taxFee":"3","deductAmount":"0","taxPoint":"6","remark":""}""",
            "agent/wallet/withdraw" to """{"appPayId":"P77","outAcctAmount":"50.00","payAmount":"45","payFee":"2",
                "taxFee":"3","deductAmount":"0","taxPoint":"6","remark":""}""")
        serve("agent/wallet/queryDebitCard" to "[$card]", *answers)
        val withdraw = withdrawScreen()
        // The first card has isPublic "1", so it is shown as the private card of its bank.
        await { text(withdraw, R.id.tv_bank_name) == "农业银行(对私)" }

        // The served card list is replaced before the picker opens, so the picker offers a
        // different card: id C2, another bank, and a number ending in 9999.
        serve("agent/wallet/queryDebitCard" to "[${card.replace("C1", "C2").replace("农业", "建设").replace("5678", "9999")}]", *answers)
        withdraw.findViewById<View>(R.id.rl_bank_info).performClick()
        // The block taps the private card row on the card screen the click opened, and the
        // withdraw screen then shows that card's bank.
        pick(withdraw, DebitCardActivity::class.java) { cards ->
            await { cards.findViewById<View>(R.id.rl_person_private_card).visibility == View.VISIBLE }
            cards.findViewById<View>(R.id.rl_person_private_card).performClick()
        }
        assertEquals("建设银行(对私)", text(withdraw, R.id.tv_bank_name))

        // Here this view reads as the rule link; clicking it opens a dialog filled from
        // queryWithdrawRule and from the account's remark.
        assertEquals("提现规则", text(withdraw, R.id.tv_unbind))
        withdraw.findViewById<View>(R.id.tv_unbind).performClick()
        await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_single_max) != null }
        assertEquals("5000", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_single_max).text.toString())
        assertEquals("每月可提现", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_withdraw_explain_context).text.toString())

        // 50 is within the balance of 100.00, and the ticked agreement lets the button go ahead.
        withdraw.findViewById<EditText>(R.id.et_input).setText("50")
        withdraw.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        withdraw.findViewById<Button>(R.id.btn_withdraw).performClick()
        await { withdraw.isFinishing }

        // The rule query is sent with settleType "1".
        val rule = sentTo("agent/wallet/queryWithdrawRule")
        assertEquals("1", rule["settleType"].asString)
        // The pre-check carries the typed amount and the account's number S01.
        val pre = sentTo("agent/wallet/withdrawPre")
        assertEquals("50", pre["withdrawAmount"].asString)
        assertEquals("S01", pre["subAcctNo"].asString)
        // The withdrawal carries the pre-check's appPayId and the picked card's id C2, not the
        // first card's C1.
        val done = sentTo("agent/wallet/withdraw")
        assertEquals("P77", done["appPayId"].asString)
        assertEquals("C2", done["settleId"].asString)
        val result = start(WithdrawResultActivity::class.java, shadowOf(app).nextStartedActivity)
        // The result screen shows the amount as a double, "50.0", and names the bank with the
        // card's last four digits.
        assertEquals("50.0", text(result, R.id.tv_withdraw_result_money))
        assertEquals("建设银行(尾号9999)", text(result, R.id.tv_bank_card))
    }

    @Test
    fun aWithdrawalNeedsAnAmountWithinTheBalanceAndTheAgreement() {
        serve("agent/wallet/queryDebitCard" to "[$card]")
        val withdraw = withdrawScreen()
        val button = withdraw.findViewById<Button>(R.id.btn_withdraw)
        // Each try sets the amount and the box, moves the clock one second, clicks and returns the
        // latest toast.
        fun tryWith(amount: String, agreed: Boolean): String? {
            withdraw.findViewById<EditText>(R.id.et_input).setText(amount)
            withdraw.findViewById<CheckBox>(R.id.cb_agree).isChecked = agreed
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            button.performClick()
            return ShadowToast.getTextOfLatestToast()
        }

        // A blank amount gets the input hint.
        assertEquals(withdraw.getString(R.string.hint_input_withdraw), tryWith(" ", true))
        // 100.01 is one cent over withdrawalAmount 100.00, so it gets the over-maximum hint.
        assertEquals(withdraw.getString(R.string.hint_out_max_withdraw), tryWith("100.01", true))
        // 100.00 itself passes the amount checks, and only the unticked agreement stops it.
        assertEquals("请阅读并同意《零工经济合作伙伴协议》", tryWith("100.00", false))
        // The input's hint ends with the available balance.
        assertTrue(withdraw.findViewById<EditText>(R.id.et_input).hint.endsWith("100.00"))
    }

    // Withdrawal history

    private val record = """{"orderId":"W1","accountingTime":"2024-03-02","withdrawTime":"2024-03-01 10:00:00",
        "withdrawWallet":"分润钱包","bankName":"农业银行","bankNo":"103","withdrawAmount":"50.00","taxPoint":"6",
        "commissionCharges":"2","checkAmount":"45.00","amount":"45.00","status":"3"}"""

    @Test
    fun theWithdrawalHistoryListsMonthsAndOpensARecord() {
        // One month group holding one record; the outer row shows the month's total and holds its
        // own list of that month's records.
        serve("agent/wallet/withdrawRecord" to """[{"withdrawTime":"2024-03","withdrawAmount":"50.00","withdrawList":[$record]}]""")
        val history = start(WithdrawList::class.java)
        val list = history.findViewById<RecyclerView>(R.id.rv_list)
        await { rows(list) == 1 }

        val month = row(list, 0)
        assertEquals("￥50.00", month.findViewById<TextView>(R.id.tv_wallet_count_amount).text.toString())
        val days = month.findViewById<RecyclerView>(R.id.rc_withdraw_list)
        // The record's status "3" is shown as "出款退回", both in the row and on the detail screen.
        assertEquals("出款退回", row(days, 0).findViewById<TextView>(R.id.tv_withdraw_status).text.toString())
        val detail = startedBy(WithdrawDetailActivity::class.java) { row(days, 0).performClick() }
        assertEquals("出款退回", text(detail, R.id.tv_status))
        // The fee line is built from the record: withdrawAmount 50.00, times taxPoint 6 printed as
        // 6.0 with a percent sign, plus commissionCharges 2.
        assertEquals("50.00*6.0%+2", text(detail, R.id.tv_commission_charges))
    }

    @Test
    fun theHistoryPagesOnUntilTheLastPage() {
        // Two pages, each holding one empty month group, so every loaded page adds exactly one
        // row.
        serve("agent/wallet/withdrawRecord" to """[{"withdrawTime":"2024-03","withdrawAmount":"50.00","withdrawList":[]}]""", totalPages = 2)
        val history = start(WithdrawList::class.java)
        val list = history.findViewById<RecyclerView>(R.id.rv_list)
        val refresh = history.findViewById<SmartRefreshLayout>(R.id.smr_refresh)
        // Each load is awaited until the layout is back at RefreshState.None before the next one
        // is asked for.
        await { rows(list) == 1 && refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        await { rows(list) == 2 && refresh.state == RefreshState.None }
        // This third load-more comes after the last page, so it must send no request and add no
        // row.
        refresh.autoLoadMore()
        rows(list)

        // takeRequest with a one-second timeout ends the sequence once nothing more arrives, so
        // the list holds every page requested: exactly pages 1 and 2.
        val pages = generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }
            .map { JsonParser.parseString(it.body.clone().readUtf8()).asJsonObject["page"].asJsonObject["pageNumber"].asInt }.toList()
        assertEquals(listOf(1, 2), pages)
        assertEquals(2, rows(list))
    }

    // Earnings by month and type

    private val earning = """{"id":"E1","dateTime":"2024-03-05","amount":"12.00","productName":"POS","revenueType":"002",
        "brandName":"Brand","productPolicy":"Policy A","policyId":"PL1","produceId":"PR1","status":"1",
        "tradeDate":"2024-03-05 09:30:00","profitType":"1"}"""

    @Test
    fun earningsAreFilteredByTypeAndOpenTheirDetail() {
        // totalPages 2 lets the list load a second page, giving two rows from the one served
        // record.
        serve("agent/wallet/queryRevenueRecordCollect" to """{"amount":"88.80"}""",
            "agent/wallet/queryRevenueRecord" to "[$earning]",
            "agent/wallet/selectAgentProfit" to """[{"id":"T1","amount":"8.00"},{"id":"T2","amount":"-1.50"}]""", totalPages = 2)
        val earnings = start(EarningsListActivity::class.java)
        val list = earnings.findViewById<RecyclerView>(R.id.rv_list)
        await { rows(list) == 1 && text(earnings, R.id.tv_month_earnings_amount).isNotEmpty() }
        assertEquals("￥88.80", text(earnings, R.id.tv_month_earnings_amount))
        // revenueType "002" is shown as "激活返现", and the month's sum as "￥88.80".
        assertEquals("激活返现", row(list, 0).findViewById<TextView>(R.id.tv_earnings_name).text.toString())
        val refresh = earnings.findViewById<SmartRefreshLayout>(R.id.smr_refresh)
        await { refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        await { rows(list) == 2 && refresh.state == RefreshState.None }

        earnings.findViewById<View>(R.id.tv_earnings_filter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val filter = ShadowDialog.getLatestDialog()
        // Picking type 002 and confirming reloads the list from the first page, so the two rows
        // drop back to one.
        filter.findViewById<View>(R.id.rb_income_type_002).performClick()
        filter.findViewById<View>(R.id.bt_search_confirm).performClick()
        await { rows(list) != 2 }
        assertEquals(1, rows(list))

        val detail = startedBy(EarningsDetailActivity::class.java) { row(list, 0).performClick() }
        val entries = detail.findViewById<RecyclerView>(R.id.detail_list)
        // The detail lists three rows for the two profits served; the last row shows the negative
        // one, "-1.50".
        await { rows(entries) == 3 }
        assertEquals("-1.50", row(entries, 2).findViewById<TextView>(R.id.tv_earnings_amount).text.toString())

        // Collect requests in order: the first has no incomeType, and the one sent after filtering
        // carries "002".
        assertEquals(null, sentTo("agent/wallet/queryRevenueRecordCollect")["incomeType"])
        val filtered = sentTo("agent/wallet/queryRevenueRecordCollect")
        assertEquals("002", filtered["incomeType"].asString)
        // The profit query takes its start time from the record's dateTime and its policy from
        // policyId.
        val asked = sentTo("agent/wallet/selectAgentProfit")
        assertEquals("2024-03-05", asked["txnStartTime"].asString)
        assertEquals("PL1", asked["policyId"].asString)
    }

    // Debit cards

    @Test
    fun aCardIsUnboundAfterConfirmation() {
        // The unbind is answered with a null data field.
        serve("agent/wallet/queryDebitCard" to "[$card]", "agent/wallet/unbindDebitCard" to "null")
        val cards = start(DebitCardActivity::class.java)
        await { cards.findViewById<View>(R.id.rl_person_private_card).visibility == View.VISIBLE }
        assertEquals("农业银行", text(cards, R.id.tv_person_bank_name))

        cards.findViewById<View>(R.id.tv_person_hint).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The served list is emptied before confirming, so the reload after unbinding finds no
        // card and shows the empty state.
        serve("agent/wallet/queryDebitCard" to "[]", "agent/wallet/unbindDebitCard" to "null")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_positive).performClick()
        await { cards.findViewById<View>(R.id.rl_no_card).visibility == View.VISIBLE }

        // The unbind request names the card by its id, sent as settleId.
        assertEquals("C1", sentTo("agent/wallet/unbindDebitCard")["settleId"].asString)
    }

    @Test
    fun aCardIsBoundWithItsPhotoBankCityAndBranch() {
        // The token answer gives upload credentials with bucket "cards"; the other paths feed the
        // bank, city and branch pickers, with city "11" first and "31" second.
        serve("agent/wallet/queryDebitCard" to "[]",
            "oss/ststoken" to """{"accesskeyId":"id","accesskeySecret":"secret","stsToken":"sts","bucket":"cards","expiration":"x"}""",
            "agent/wallet/queryBankList" to """[{"bankBranchName":"农业银行","bankBranchSn":"ABC","bankBranchImage":"","bankBranchNo":"103","cardNo":""}]""",
            "agent/wallet/queryCity" to """[{"code":"11","lvl":"1","name":"北京市"},{"code":"31","lvl":"1","name":"上海市"}]""",
            "agent/wallet/queryBankBranchList" to """[{"bankName":"农业银行北京分行","bankNo":"103100","bankCode":"ABC","parentBankNo":"103","bankBranchName":"农业银行"}]""",
            "agent/wallet/bindDebitCard" to "null")
        val cards = start(DebitCardActivity::class.java)
        await { cards.findViewById<View>(R.id.rl_no_card).visibility == View.VISIBLE }
        val bind = startedBy(BoundCardActivity::class.java) { cards.findViewById<View>(R.id.tv_person_bound).performClick() }
        assertEquals("Li", text(bind, R.id.tv_holder_name))

        bind.findViewById<View>(R.id.rl_bank_card).performClick()
        pick(bind, CameraActivity::class.java) {}
        shadowOf(Looper.getMainLooper()).idle() // the card's recognition answers with no number
        // The number is typed by hand instead.
        bind.findViewById<EditText>(R.id.et_bank_card_no).setText("6228480012345678")
        bind.findViewById<View>(R.id.ll_bank_deposit).performClick()
        pick(bind, BankSelectActivity::class.java) { banks ->
            val list = banks.findViewById<RecyclerView>(R.id.rv_list)
            row(list, 0).performClick()
        }
        bind.findViewById<View>(R.id.ll_select_city).performClick()
        pick(bind, SelectCityActivity::class.java) { cities ->
            val list = cities.findViewById<RecyclerView>(R.id.rv_city)
            row(list, 0).performClick()
        }
        bind.findViewById<View>(R.id.ll_select_account_opening_branch).performClick()
        pick(bind, BankSelectActivity::class.java) { branches ->
            val list = branches.findViewById<RecyclerView>(R.id.rv_list)
            row(list, 0).performClick()
        }
        // The branch chosen under the first city is shown.
        assertEquals("农业银行北京分行", text(bind, R.id.tv_opening_branch))
        bind.findViewById<View>(R.id.ll_select_city).performClick()
        // Picking the second city, code "31", clears the branch chosen under the first.
        pick(bind, SelectCityActivity::class.java) { cities -> row(cities.findViewById(R.id.rv_city), 1).performClick() }
        assertEquals("", text(bind, R.id.tv_opening_branch)) // the branch of another city is dropped
        bind.findViewById<View>(R.id.bt_submit).performClick()
        // Submitting without a branch is refused with the select-branch hint.
        assertEquals(bind.getString(R.string.hint_please_select_branch), ShadowToast.getTextOfLatestToast())
        bind.findViewById<View>(R.id.ll_select_account_opening_branch).performClick()
        pick(bind, BankSelectActivity::class.java) { branches -> row(branches.findViewById(R.id.rv_list), 0).performClick() }
        bind.findViewById<View>(R.id.bt_submit).performClick()
        await { bind.isFinishing }

        // Branch queries are checked in order: the first carries the picked bank's number 103, and
        // the second, sent after the city change, carries the code "31" as cityName.
        val branchAsked = sentTo("agent/wallet/queryBankBranchList")
        assertEquals("103", branchAsked["bankBranchNo"].asString)
        assertEquals("31", sentTo("agent/wallet/queryBankBranchList")["cityName"].asString)
        val sent = sentTo("agent/wallet/bindDebitCard")
        assertEquals("6228480012345678", sent["settleCardNo"].asString)
        assertEquals("1", sent["settleType"].asString)
        assertEquals("103100", sent["bankNo"].asString)
        // The photo URL is built from the /oss/ base, the bucket from the token answer, then
        // bankCard/front_.
        assertTrue(sent["picUrl"].asString.contains("/oss/cards/bankCard/front_"))
    }

    @Test
    fun aCardThatFailedItsCheckOffersARebindWithTheReason() {
        // The card is given identStatus "02" and a remark. The replacement only applies if the
        // card literal contains exactly this text, so changing its spacing would leave the card
        // unchanged.
        serve("agent/wallet/queryDebitCard" to "[${card.replace("\"01\",\"remark\":\"\"", "\"02\",\"remark\":\"户名不符\"")}]")
        val cards = start(DebitCardActivity::class.java)
        // The hint row then reads as an offer to bind again.
        await { text(cards, R.id.tv_person_hint) == "认证失败 重新绑定" }

        val failed = startedBy(SuccessActivity::class.java) { cards.findViewById<View>(R.id.tv_person_hint).performClick() }
        // The failure screen shows the card's remark as the reason.
        assertEquals("户名不符", text(failed, R.id.tv_content))
        failed.findViewById<View>(R.id.bt_confirm).performClick()
        val again = shadowOf(app).nextStartedActivity
        assertEquals(BoundCardActivity::class.java.name, again.component?.className)
        // Confirming opens the bind screen again, passing on the card's isPublic "1".
        assertEquals("1", again.getStringExtra("isPublic"))
    }

    // My bill summary and the direct-sales agents' bills

    @Test
    fun myBillShowsTheSummaryAndTheDirectSalesAgentsBills() {
        // The bill summary, plus one direct-sales agent in each of the goods and assessment lists.
        serve("agent/wallet/bill/queryMyBill" to """{"billTotalAmount":"300","billPayAmount":"100","billUnpayAmount":"200",
                "assessTotalAmount":"50","assessPayAmount":"20","assessUnpayAmount":"30","needIncomeGoodsAmount":"70",
                "needIncomeAssessAmount":"10"}""",
            "agent/wallet/bill/queryAgentGoodsBillPaymentList" to """[{"agentId":"AG7","agentName":"Wang","contactNo":"13700000000",
                "billTotalAmount":"90","billPayAmount":"40","billUnpayAmount":"50"}]""",
            "agent/wallet/bill/queryAgentAssessBillPaymentList" to """[{"agentId":"AG8","agentName":"Zhao","contactNo":"13600000000",
                "assessTotalAmount":"60","assessPayAmount":"25","assessUnpayAmount":"35"}]""")
        val bill = start(MyBillActivity::class.java)
        await { text(bill, R.id.tv_bill_unpay_amount).isNotEmpty() }
        // The unpaid assessment amount, 30, comes from the summary.
        assertEquals("30", text(bill, R.id.tv_assess_unpay_amount))

        val goods = startedBy(GoodsBillActivity::class.java) { bill.findViewById<View>(R.id.rl_goods_bill).performClick() }
        // The goods bill screen opened from here shows the summary's total of 300.
        assertEquals("300", text(goods, R.id.tv_bill_total_amount))
        val agents = startedBy(DirectSalesAgentGoodsListActivity::class.java) {
            bill.findViewById<View>(R.id.rl_direct_sales_goods_bill).performClick()
        }
        // The search by contact number is found below by its "contactNo" field, which skips the
        // list's first request that lacks it.
        agents.findViewById<EditText>(R.id.et_auth_list_search).setText("13700000000")
        agents.findViewById<View>(R.id.tv_search).performClick()
        val list = agents.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals("50", row(list, 0).findViewById<TextView>(R.id.tv_bill_un_pay_amount).text.toString())
        row(list, 0).performClick()
        // Clicking a row passes its agentId on in the intent.
        assertEquals("AG7", shadowOf(app).nextStartedActivity.getStringExtra("agentId"))

        val checks = startedBy(DirectSalesAgentCheckListActivity::class.java) {
            bill.findViewById<View>(R.id.rl_direct_sales_check_bill).performClick()
        }
        checks.findViewById<EditText>(R.id.et_auth_list_search).setText("Zhao")
        checks.findViewById<View>(R.id.tv_search).performClick()
        // The assessment row shows the agent's unpaid 35, and clicking it opens the check bill
        // screen for that agent.
        val assessed = row(checks.findViewById(R.id.rv_list), 0)
        assertEquals("35", assessed.findViewById<TextView>(R.id.tv_bill_un_pay_amount).text.toString())
        assessed.performClick()
        val check = shadowOf(app).nextStartedActivity
        assertEquals(CheckBillActivity::class.java.name, check.component?.className)
        assertEquals("AG8", check.getStringExtra("agentId"))

        assertEquals("13700000000", sentTo("agent/wallet/bill/queryAgentGoodsBillPaymentList", "contactNo")["contactNo"].asString)
        // having picks the searched request out of several sent to the same path.
        assertEquals("Zhao", sentTo("agent/wallet/bill/queryAgentAssessBillPaymentList", "agentName")["agentName"].asString)
    }

    @Test
    fun myGoodsBillsOpenAlsoWithoutTheSummary() {
        serve() // the summary query fails
        val bill = start(MyBillActivity::class.java)
        // The failed summary only shows its message as a toast.
        await { ShadowToast.getTextOfLatestToast() == "no such path" }
        val goods = startedBy(GoodsBillActivity::class.java) { bill.findViewById<View>(R.id.rl_goods_bill).performClick() }
        // The goods screen still opens, with its total left empty.
        assertEquals("", text(goods, R.id.tv_bill_total_amount))
    }

    // Goods bills and their deductions

    @Test
    fun anAgentsGoodsBillsAndDeductionsOpenTheirDetail() {
        serve("agent/wallet/bill/queryGoodsBillAmount" to """{"billTotalAmount":"90","billPayAmount":"40","billUnpayAmount":"50"}""",
            "agent/wallet/bill/queryGoodsBillList" to """[{"id":"B1","billTotalAmount":"90","billUnpayAmount":"50","createTime":"2024-03-01"}]""",
            "agent/wallet/bill/queryGoodsBillDetail" to """[{"id":"D1","allotType":"2","allotNum":"3","allotAmount":"-30"}]""",
            "agent/wallet/agentTxnLog" to """[{"txnLogId":"L1","txnFlowId":"F1","txnNum":"P002","txnAmt":"10.00",
                "createTime":"2024-03-02","remark":"货款抵扣","accountNo":"S01"}]""")
        // Opened through the screen's static helper from the plain host activity, for agent AG7.
        val goods = startedBy(GoodsBillActivity::class.java) { GoodsBillActivity.start(host, "AG7") }
        await { text(goods, R.id.tv_bill_un_pay_amount) == "50" }
        val bills = goods.findViewById<RecyclerView>(R.id.rv_list)
        await { rows(bills) == 1 }

        val detail = startedBy(BillDetailActivity::class.java) { row(bills, 0).performClick() }
        val transfers = detail.findViewById<RecyclerView>(R.id.rv_transfer_detail)
        // Two rows show for the one detail entry served; the second row labels allotType "2" as
        // "回拨".
        await { rows(transfers) == 2 }
        assertEquals("回拨", row(transfers, 1).findViewById<TextView>(R.id.tv_transfer_type).text.toString())

        // ViewPager2's fragment adapter tags its pages "f" plus the item id, so "f1" finds the
        // deduction page once the looper has run.
        goods.findViewById<StressTabLayout>(R.id.stlTabLayout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val deductions = goods.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.rv_list)
        await { rows(deductions) == 1 }
        // The deduction's txnAmt 10.00 is listed negated as "-10.00", and on its detail screen as
        // "￥10.00".
        assertEquals("-10.00", row(deductions, 0).findViewById<TextView>(R.id.tv_goods_bill_amount).text.toString())
        val deduction = startedBy(DeductionDetailActivity::class.java) { row(deductions, 0).performClick() }
        assertEquals("￥10.00", text(deduction, R.id.tv_deduction_money))
        // The detail shows the flow id, the remark and the account number.
        assertEquals(listOf("F1", "货款抵扣", "S01"), listOf(R.id.tv_order_no, R.id.tv_charge_name, R.id.tv_card_num).map { text(deduction, it) })

        assertEquals("AG7", sentTo("agent/wallet/bill/queryGoodsBillAmount")["agentId"].asString)
        assertEquals("B1", sentTo("agent/wallet/bill/queryGoodsBillDetail")["billId"].asString)
        // Requests: the amount query carries agentId, the bill detail carries billId B1, and the
        // log carries txnNum P002.
        assertEquals("P002", sentTo("agent/wallet/agentTxnLog")["txnNum"].asString)
    }

    // Assessment bills and their deductions

    @Test
    fun anAgentsAssessmentBillsAndDeductionsOpenTheirDetail() {
        // Some amounts carry trailing spaces ("35 ", "5.00 ") to check that they are shown
        // trimmed.
        serve("agent/wallet/bill/queryAssessBillAmount" to """{"assessTotalAmount":"60","assessPayAmount":"25","assessUnpayAmount":"35 "}""",
            "agent/wallet/bill/queryAssessBillList" to """[{"id":"K1","createTime":"2024-03-01","assessmentType":"02",
                "deductAmount":"20","produceName":"P8","policyName":"标准政策","ksnNo":"K001"}]""",
            "agent/wallet/agentTxnLog" to """[{"txnLogId":"L2","txnFlowId":"F2","txnNum":"P004","txnAmt":"5.00 ","createTime":"2024-03-02"}]""")
        val checks = startedBy(CheckBillActivity::class.java) { CheckBillActivity.start(host, "AG8") }
        await { text(checks, R.id.tv_bill_un_pay_amount) == "35" }
        // The bill page is the tabs' first fragment, "f0".
        val bills = checks.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // assessmentType "02" labels the row and also titles the detail screen.
        assertEquals("未绑定考核", row(bills, 0).findViewById<TextView>(R.id.tv_check_bill_status).text.toString())
        val bill = startedBy(CheckBillDetailActivity::class.java) { row(bills, 0).performClick() }
        assertEquals("未绑定考核详情", text(bill, R.id.tv_title))
        // The deduction amount is shown with the currency sign, as sent.
        assertEquals("￥20", text(bill, R.id.tv_deduct_amount))

        checks.findViewById<StressTabLayout>(R.id.stlTabLayout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val deductions = checks.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val deduction = startedBy(CheckDeductionDetailActivity::class.java) { row(deductions, 0).performClick() }
        assertEquals("￥5.00", text(deduction, R.id.tv_txn_amount))

        assertEquals("AG8", sentTo("agent/wallet/bill/queryAssessBillAmount")["agentId"].asString)
        assertEquals("AG8", sentTo("agent/wallet/bill/queryAssessBillList")["agentId"].asString)
        val log = sentTo("agent/wallet/agentTxnLog")
        // The assessment log request carries agentId AG8, txnNum P004 and accDefStatus "3".
        assertEquals(listOf("AG8", "P004", "3"), listOf("agentId", "txnNum", "accDefStatus").map { log[it].asString })
        // the day's last page read, a refresh asks for the day before
        val refresh = checks.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<SmartRefreshLayout>(R.id.smr_refresh)
        await { rows(deductions) == 1 && refresh.state == RefreshState.None }
        refresh.autoRefresh()
        val before = sentTo("agent/wallet/agentTxnLog")
        // The refresh's startDate must be one day before the first request's, computed with
        // LocalDate, so month starts roll back correctly.
        assertEquals(java.time.LocalDate.parse(log["startDate"].asString).minusDays(1).toString(), before["startDate"].asString)
    }

    // A goods bill made for a sub-agent from picked allots, and one written off by hand

    @Test
    fun aGoodsBillIsMadeFromPickedAllotsForNoMoreThanTheirTotal() {
        // Two allots, with amounts 100.1 and 50.3.
        serve("agent/device/queryBillAllotList" to """[{"id":"31","allotType":"1","policyName":"标准政策","allotNum":"2",
                "allotAmount":"100.1","allotTime":"2024-03-01"},{"id":"32","allotType":"2","policyName":"标准政策","allotNum":"1",
                "allotAmount":"50.3","allotTime":"2024-03-02"}]""",
            "agent/wallet/bill/createPaymentBill" to "null")
        val create = startedBy(CreateGoodsBillActivity::class.java) { CreateGoodsBillActivity.start(host, "AG7") }
        create.findViewById<View>(R.id.tv_select_allot_order).performClick()
        pick(create, AgentAllotDetailListActivity::class.java) { allots ->
            val list = allots.findViewById<RecyclerView>(R.id.rv_list)
            await { rows(list) == 3 } // the two allots and the footer
            row(list, 0).performClick()
            row(list, 1).performClick()
            // Selecting both gives the count 2 and the sum 100.1 + 50.3 = 150.4.
            assertEquals("已选择2单，共150.4元", text(allots, R.id.tv_allot_select_amount))
            allots.findViewById<View>(R.id.btn_select_done).performClick()
        }
        // The picked total becomes the most the bill may ask for.
        assertEquals("150.4", text(create, R.id.tv_max_amount))
        create.findViewById<EditText>(R.id.et_bill_amount).setText("160")
        create.findViewById<View>(R.id.bt_next_step).performClick()
        // 160 is above 150.4, so it is refused with the amount error.
        assertEquals(create.getString(R.string.hint_goods_amount_input_error), ShadowToast.getTextOfLatestToast())

        create.findViewById<EditText>(R.id.et_bill_amount).setText("120")
        // The clock moves one second before the next click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val confirm = startedBy(ConfirmBillDetailActivity::class.java) { create.findViewById<View>(R.id.bt_next_step).performClick() }
        assertEquals("￥120", text(confirm, R.id.tv_request_pay_amount))
        // Confirming sends the bill, the confirm screen finishes and the success screen opens.
        startedBy(SuccessActivity::class.java) {
            confirm.findViewById<View>(R.id.bt_confirm).performClick()
            await { confirm.isFinishing }
        }
        val sent = sentTo("agent/wallet/bill/createPaymentBill")
        assertEquals("AG7" to "120", sent["agentId"].asString to sent["billUnpayAmount"].asString)
        // The allot ids, strings in the list answer, are sent as a JSON array of numbers.
        assertEquals("[31,32]", sent["allotIdList"].toString())
    }

    @Test
    fun aGoodsBillIsWrittenOffByHand() {
        serve("agent/wallet/bill/queryGoodsBillAmount" to """{"billTotalAmount":"90","billPayAmount":"40","billUnpayAmount":"50 "}""",
            "agent/wallet/bill/verifyingPaymentBill" to "null")
        val verify = startedBy(ArtificialVerificationActivity::class.java) { ArtificialVerificationActivity.start(host, "AG7") }
        // The unpaid "50 " is shown trimmed, as "￥50".
        await { text(verify, R.id.tv_pending_settlement_amount) == "￥50" }
        verify.findViewById<EditText>(R.id.et_verification_amount).setText(" 20 ")
        verify.findViewById<View>(R.id.bt_verification).performClick()
        await { verify.isFinishing }
        val sent = sentTo("agent/wallet/bill/verifyingPaymentBill")
        // The amount typed with spaces is sent trimmed, as "20", and success is shown as a toast.
        assertEquals("AG7" to "20", sent["agentId"].asString to sent["verifyingAmount"].asString)
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast())
    }
}
