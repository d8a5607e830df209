/*
 * Supplies the operation statistics data: transaction and income totals, and statistics lists for
 * a given type and time slot. Each query first reads the cached local user and does nothing unless
 * its authStatus is "00". For any other user, or when no user is cached, the view gets no callback
 * at all. Both list queries report through onQueryStatisticalTableSuccess, so the callback alone
 * does not tell the view which list arrived. aggregateStatisticalTable can then fold such a list
 * into groups of five rows.
 */
package app.presenter

import app.mvp.BasePresenter
import app.contract.OperationStatisticsContract
import app.mask.DateUtil
import app.model.SessionCache
import com.quarevel.alliance.model.bean.OperationIncomeBean
import com.quarevel.alliance.model.bean.OperationTransactionBean
import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage
import java.math.BigDecimal

class OperationStatisticsPresenter :
        BasePresenter<OperationStatisticsContract.OperationStatisticsView>(),
        OperationStatisticsContract.OperationStatisticsPresenter {

    /**
     * 查询交易金额（仅已认证用户）
     */
    override fun loadTransactionAmount() {

        val userEntity = SessionCache.getLocalUser()
        // A missing user also returns here, because null?.authStatus is null and so not "00".
        if(userEntity?.authStatus != "00") return

        //查询交易金额
        api.queryTransactionAmount(
                object : BaseObserver<OperationTransactionBean>(view, false) {
                    override fun onSuccess(t: OperationTransactionBean, responsePage: ResponsePage?) {
                        view.onQueryTransactionAmountSuccess(
                                t
                        )
                    }
                }
        )
    }

    /**
     * 查询分润金额（仅已认证用户）
     */
    override fun loadIncomeAmount() {
        val userEntity = SessionCache.getLocalUser()
        if(userEntity?.authStatus != "00") return

        //查询分润金额
        api.queryIncomeAmount(object : BaseObserver<OperationIncomeBean>(view, false) {
            override fun onSuccess(t: OperationIncomeBean, responsePage: ResponsePage?) {
                view.onQueryIncomeAmountSuccess(
                        t
                )
            }
        })
    }

    /**
     * 查询交易统计列表
     * @param collectType 统计类型
     * @param timeSlot 时间段
     */
    override fun queryTransactionAmount(collectType: String, timeSlot: String) {

        // The api takes timeSlot before collectType, the reverse of this method's parameters, and
        // gets null as its first argument.
        val userEntity = SessionCache.getLocalUser()
        if(userEntity?.authStatus != "00") return

        //查询交易统计列表
        api.transactionTotalList(null, timeSlot, collectType,
                object : BaseObserver<ArrayList<StatisticalTableBean>>(view, false) {
                    override fun onSuccess(t: ArrayList<StatisticalTableBean>, responsePage: ResponsePage?) {
                        view.onQueryStatisticalTableSuccess(
                                t
                        )
                    }
                })
    }

    /**
     * 查询分润统计列表
     * @param collectType 统计类型
     * @param timeSlot 时间段
     */
    override fun queryIncomeAmount(collectType: String, timeSlot: String) {
        // Same guard and argument order as the transaction list query above.
        val userEntity = SessionCache.getLocalUser()
        if(userEntity?.authStatus != "00") return

        //查询分润统计列表
        api.incomeTotalList(null, timeSlot, collectType,
                object : BaseObserver<ArrayList<StatisticalTableBean>>(view, false) {
                    override fun onSuccess(t: ArrayList<StatisticalTableBean>, responsePage: ResponsePage?) {
                        view.onQueryStatisticalTableSuccess(
                                t
                        )
                    }
                })
    }

    //数据聚合：每5条合并为一条，金额求和，日期拼成区间
    fun aggregateStatisticalTable(table : ArrayList<StatisticalTableBean>) : ArrayList<StatisticalTableBean>{
        // The running sum and date buffer are shared across rows and reset after each group
        // closes.
        var total = BigDecimal.ZERO
        val date = StringBuffer()
        val arrList = arrayListOf<StatisticalTableBean>()
        table.forEachIndexed { index, statisticalTableBean ->
            var bigDecimal = statisticalTableBean.amount.toBigDecimalOrNull()
            // An amount that does not parse as a number counts as zero rather than failing.
            if (bigDecimal == null) bigDecimal = BigDecimal.ZERO
            total = total.add(bigDecimal)
            // Rows 0, 5, 10 and so on open a group: the start date is written with a trailing
            // dash, and a closing row appends its date after it.
            if (index % 5 == 0) date.append(DateUtil.convertDateFormat(statisticalTableBean.date,"MM-dd","dd") +"-")
            // A group closes at rows 4, 9, 14 and so on, or at the last row. For example, 7 rows
            // with amount "10" give two entries: rows 0–4 with "50" and rows 5–6 with "20". A
            // one-row final group gets the same date on both sides of the dash.
            if(index % 5 == 4 || index == table.size -1){
                date.append(DateUtil.convertDateFormat(statisticalTableBean.date,"MM-dd","dd").toString())
                arrList.add(StatisticalTableBean(amount = total.toString(), date = date.toString())  )
                total = BigDecimal.ZERO
                date.setLength(0)
            }
        }
        // An empty table gives an empty list.
        return arrList
    }
}
