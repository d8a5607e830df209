/*
 * Loads an agent's earning report and its transaction statistics through two api calls, each
 * forwarded to its own view callback. aggregateByDate is a separate step that compresses a
 * statistics list into groups of five for display.
 */
package app.presenter

import app.contract.EarningReportContract
import app.mask.DateUtil
import app.mvp.BasePresenter

import com.quarevel.alliance.model.bean.EarningReportBean
import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class EarningReportPresenter : BasePresenter<EarningReportContract.View>(),
    EarningReportContract.Presenter {
    override fun queryEarningReport(agentId: String?) {
        api.queryEarningReport(agentId, object : BaseObserver<
                ArrayList<EarningReportBean>>(view, true) {
            override fun onSuccess(data: ArrayList<EarningReportBean>, page: ResponsePage?) {
                view.onQueryEarningReportSuccess(data)
            }
        })
    }

    override fun queryStatistics(agentId: String?, collectType: String) {
        // The fixed "2" fills the slot where StatisticsPresenter passes its timeSlot argument.
        api.transactionTotalList(agentId, "2", collectType, object :
            BaseObserver<ArrayList<StatisticalTableBean>>(view, false) {
            override fun onSuccess(data: ArrayList<StatisticalTableBean>, page: ResponsePage?) {
                view.onQueryStatisticalTableSuccess(data)
            }
        })
    }

    // Sums every five entries into one entry labelled with its day range
    fun aggregateByDate(table: ArrayList<StatisticalTableBean>): ArrayList<StatisticalTableBean> {
        // Example with seven entries dated 03-01 to 03-07. Index 0 starts "01-", and index 4
        // closes it as "01-05" with the sum of five amounts. Index 5 starts "06-", and the last
        // index closes "06-07" with the remaining two. An empty table returns an empty list.
        val arrList = arrayListOf<StatisticalTableBean>()
        var amount = 0F
        val date = StringBuffer()
        for ((index, data) in table.withIndex()) {
            amount += data.amount.toFloat()

            // This is checked before the closing test, so a final group of a single entry gets
            // both halves, such as "06-06".
            if (index % 5 == 0) {
                date.append(DateUtil.convertDateFormat(data.date, "MM-dd", "dd") + "-")

            }
            if (index % 5 == 4 || index == table.size - 1) {
                date.append(DateUtil.convertDateFormat(data.date, "MM-dd", "dd").toString())
                arrList.add(StatisticalTableBean(amount.toString(), date.toString()))
                amount = 0F
                date.setLength(0)
            }
        }
        return arrList
    }
}
