package com.quarevel.alliance.presenter

import app.contract.ActivityContract
import app.contract.EntryContract
import app.contract.OperationStatisticsContract
import app.model.SessionCache
import app.presenter.ActivityPresenter
import app.presenter.EarningReportPresenter
import app.presenter.InvoiceAuthPresenterImpl
import app.presenter.OperationStatisticsPresenter
import com.quarevel.alliance.ServerTest
import com.quarevel.alliance.model.bean.ActivityBean
import com.quarevel.alliance.model.bean.EntryBean
import com.quarevel.alliance.model.bean.OperationIncomeBean
import com.quarevel.alliance.model.bean.OperationTransactionBean
import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.model.bean.UserBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PresenterRulesTest : ServerTest() {

    @After
    fun clearOss() {
        System.clearProperty("alliance.oss.url")
    }

    @Test
    fun tablesAreSummedFiveDaysToAnEntryUnderTheirDayRange() {
        val week = ArrayList((1..7).map { StatisticalTableBean("1", "03-0$it") })

        val labels = { list: List<StatisticalTableBean> -> list.map { it.date + "=" + it.amount } }
        assertEquals(listOf("01-05=5", "06-07=2"), labels(OperationStatisticsPresenter().aggregateStatisticalTable(week)))
        assertEquals(listOf("01-05=5.0", "06-07=2.0"), labels(EarningReportPresenter().aggregateByDate(week)))
    }

    @Test
    fun statisticsAreQueriedOnlyForAuthenticatedAgents() {
        val tables = mutableListOf<ArrayList<StatisticalTableBean>>()
        val presenter = OperationStatisticsPresenter()
        presenter.attachView(object : RecordingView(), OperationStatisticsContract.OperationStatisticsView {
            override fun onQueryTransactionAmountSuccess(data: OperationTransactionBean) {}
            override fun onQueryIncomeAmountSuccess(data: OperationIncomeBean) {}
            override fun onQueryStatisticalTableSuccess(table: ArrayList<StatisticalTableBean>) {
                tables += table
            }
        })

        val before = server.requestCount
        SessionCache.setLocalUser(UserBean(authStatus = "03"))
        presenter.queryTransactionAmount("1", "2")
        SessionCache.setLocalUser(UserBean(authStatus = "00"))
        answer("""[{"amount":"3","date":"03-01"}]""")
        presenter.queryTransactionAmount("1", "2")
        await { tables.isNotEmpty() }

        assertEquals(before + 1, server.requestCount)
        val (request, body) = sent()
        assertEquals("/api/user/home/transactionTotalList", request.path)
        assertEquals("2", body["data"].asJsonObject["timeSlot"].asString)
        assertEquals("3", tables[0][0].amount)
    }

    @Test
    fun activitiesAreQueriedWhenTheScreenLoadsAndClosedByTheirId() {
        val loaded = mutableListOf<ArrayList<ActivityBean>>()
        var changed = 0
        val presenter = ActivityPresenter()
        presenter.attachView(object : RecordingView(), ActivityContract.View2 {
            override fun onQueryActivitySuccess(list: ArrayList<ActivityBean>) {
                loaded += list
            }

            override fun onModifyActivitySuccess() {
                changed++
            }
        })
        answer("[]")
        answer()

        presenter.queryActivities("A1", "P1")
        await { loaded.isNotEmpty() }
        presenter.closeActivity("A1", "ACT9")
        await { changed == 1 }

        assertEquals("/api/agent/policy/queryActivity", sent().first.path)
        val (close, body) = sent()
        assertEquals("/api/agent/policy/closeActive", close.path)
        assertEquals("ACT9", body["data"].asJsonObject["activityId"].asString)
    }

    @Test
    fun invoiceEntriesAreQueriedAndThePictureIsUploadedToTheBucket() {
        System.setProperty("alliance.oss.url", server.url("/oss/").toString())
        val entries = mutableListOf<EntryBean>()
        val uploaded = mutableListOf<String>()
        val presenter = InvoiceAuthPresenterImpl()
        presenter.attachView(object : RecordingView(), EntryContract.View2 {
            override fun onQueryEntrySuccess(table: ArrayList<EntryBean>) {
                entries += table
            }

            override fun onUploadSuccess(picPath: String) {
                uploaded += picPath
            }

            override fun onInvoiceAuthSuccess() {}
        })
        val picture = File(RuntimeEnvironment.getApplication().filesDir, "invoice.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        answer("""[{"code":"3","name":"3%"}]""")
        answer("""{"accesskeyId":"id","accesskeySecret":"secret","stsToken":"tok","bucket":"invoices"}""")
        server.enqueue(okhttp3.mockwebserver.MockResponse())

        presenter.queryEntries("taxrate")
        await { entries.isNotEmpty() }
        presenter.uploadPicture(picture.path)
        await { uploaded.isNotEmpty() }

        assertEquals("/api/agent/wallet/invoice/queryEntry", sent().first.path)
        assertEquals("/api/oss/ststoken", sent().first.path)
        val put = server.takeRequest()
        assertEquals("PUT", put.method)
        assertEquals("tok", put.getHeader("x-oss-security-token"))
        assertEquals(3L, put.bodySize)
        assertEquals(put.requestUrl.toString(), uploaded[0])
    }
}
