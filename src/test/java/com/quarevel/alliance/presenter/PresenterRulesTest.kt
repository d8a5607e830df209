/*
 * Checks two presenter rules under Robolectric against the mock server that ServerTest provides.
 * First, both statistics presenters fold daily rows into five-day entries. Second, the transaction
 * list is requested only once the cached user's authStatus allows it, and the view then receives
 * the parsed table.
 */
package com.quarevel.alliance.presenter

import app.contract.OperationStatisticsContract
import app.model.SessionCache
import app.presenter.EarningReportPresenter
import app.presenter.OperationStatisticsPresenter
import com.quarevel.alliance.ServerTest
import com.quarevel.alliance.model.bean.OperationIncomeBean
import com.quarevel.alliance.model.bean.OperationTransactionBean
import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.model.bean.UserBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PresenterRulesTest : ServerTest() {

    @Test
    fun tablesAreSummedFiveDaysToAnEntryUnderTheirDayRange() {
        // Seven rows dated "03-01" to "03-07", each with amount "1", so the first five-day group
        // sums to 5 and the two days left over sum to 2.
        val week = ArrayList((1..7).map { StatisticalTableBean("1", "03-0$it") })

        // Prints each entry as date=amount, so one assertion covers both the merged day range and
        // the summed value.
        val labels = { list: List<StatisticalTableBean> -> list.map { it.date + "=" + it.amount } }
        assertEquals(listOf("01-05=5", "06-07=2"), labels(OperationStatisticsPresenter().aggregateStatisticalTable(week)))
        // The earning-report presenter groups the rows the same way, but it prints its sums as
        // decimals: "5.0" rather than "5".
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

        // Counting from the current total keeps the check independent of requests made before this
        // test.
        val before = server.requestCount
        SessionCache.setLocalUser(UserBean(authStatus = "03"))
        // With authStatus "03" this call must send nothing; only the call made under "00" reaches
        // the server, and the count of exactly one new request proves it.
        presenter.queryTransactionAmount("1", "2")
        SessionCache.setLocalUser(UserBean(authStatus = "00"))
        answer("""[{"amount":"3","date":"03-01"}]""")
        presenter.queryTransactionAmount("1", "2")
        await { tables.isNotEmpty() }

        assertEquals(before + 1, server.requestCount)
        val (request, body) = sent()
        assertEquals("/api/user/home/transactionTotalList", request.path)
        // The second argument passed to queryTransactionAmount is sent as the request's timeSlot.
        assertEquals("2", body["data"].asJsonObject["timeSlot"].asString)
        assertEquals("3", tables[0][0].amount)
    }
}
