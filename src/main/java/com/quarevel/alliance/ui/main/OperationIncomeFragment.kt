/*
 * Shows income amounts and a line chart, driven by two tab rows: one picks the collect type (all,
 * direct, non-direct) and the other picks the time slot (7 days, 30 days, 12 months). Each tab
 * change stores its choice as position + 1 in collectType or timeSlot. It then queries the
 * presenter again with both codes as strings. Results come back through onQueryIncomeAmountSuccess
 * and are kept in incomeData, so the type tabs can redraw amounts before the new query returns.
 * Chart rows arrive through onQueryStatisticalTableSuccess and are labelled by the current
 * timeSlot.
 */
package com.quarevel.alliance.ui.main

import android.view.View
import android.widget.TextView

import app.contract.OperationStatisticsContract
import app.mask.DateUtil
import app.presenter.OperationStatisticsPresenter

import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.model.bean.OperationIncomeBean
import com.quarevel.alliance.model.bean.OperationTransactionBean
import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.widget.StressTabLayout
import com.quarevel.alliance.widget.StudyBendLine

/**
 * 运营数据-收益
 */
class OperationIncomeFragment : BaseFragment<OperationStatisticsPresenter>(),
    OperationStatisticsContract.OperationStatisticsView {
    /*收益金额集合*/
    private var incomeData: OperationIncomeBean? = null
    /*统计时间段 (1 近7天、2 近30天、3 近12月)*/
    private var timeSlot = 1
    /*收集类型(1 全部、2直营、3非直营)*/
    private var collectType = 1
    override fun initPresenter(): OperationStatisticsPresenter {
        return OperationStatisticsPresenter()
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_operation_income
    }

    /**
     * Each row's first tab is added as selected, which matches the defaults collectType = 1 and
     * timeSlot = 1. If one changes, the other must change too, or the first query will not match
     * the screen.
     */
    override fun initView(view: View) {
        requireView().findViewById<StressTabLayout>(R.id.sl_main_tab).apply {
            addTextTab("全部", 0, true)
            addTextTab("直营", 1, false)
            addTextTab("非直营", 2, false)
        }
        requireView().findViewById<StressTabLayout>(R.id.sl_time_slot).apply {
            addTextTab("近7天", 0, true)
            addTextTab("近30天", 1, false)
            addTextTab("近12月", 2, false)
        }
        //添加tab切换监听
        requireView().findViewById<StressTabLayout>(R.id.sl_main_tab)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                // Position 0, 1 or 2 gives collectType 1, 2 or 3. When a result is stored, the
                // matching three fields are shown at once from incomeData, and then a new query
                // goes out with the current timeSlot. Every field is unwrapped with !!, so a null
                // field throws a NullPointerException.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    collectType = tab.position + 1
                    if (incomeData != null){
                        when (tab.position) {
                            0 ->{
                                setIncomeAmount(
                                    incomeData!!.totalIncome!!,
                                    incomeData!!.dayTotalIncome!!,
                                    incomeData!!.monthTotalIncome!!
                                )
                            }
                            1 ->{
                                setIncomeAmount(
                                    incomeData!!.directTotalIncome!!,
                                    incomeData!!.directDayTotalIncome!!,
                                    incomeData!!.directMonthTotalIncome!!
                                )
                            }
                            2 ->{
                                setIncomeAmount(
                                    incomeData!!.notDirectTotalIncome!!,
                                    incomeData!!.notDirectDayTotalNumber!!,
                                    incomeData!!.notDirectMonthTotalIncome!!
                                )
                            }
                        }
                    }
                    //查询收益金额
                    mPresenter.queryIncomeAmount(
                        collectType.toString(),
                        timeSlot.toString()
                    )
                }
                // Unselect and reselect do nothing, so tapping the tab already selected sends no
                // query.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        requireView().findViewById<StressTabLayout>(R.id.sl_time_slot)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Position 0, 1 or 2 gives timeSlot 1, 2 or 3. Nothing is redrawn from stored
                    // data here; the screen waits for the result.
                    timeSlot = tab.position + 1
                    //查询收益金额
                    mPresenter.queryIncomeAmount(
                        collectType.toString(),
                        timeSlot.toString()
                    )
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        // loadIncomeAmount is called before the first query, which sends the default codes "1" and
        // "1".
        mPresenter.loadIncomeAmount()
        //查询收益金额
        mPresenter.queryIncomeAmount(
            collectType.toString(),
            timeSlot.toString()
        )
    }

    /**
     * 设置收益金额
     */
    private fun setIncomeAmount(
        totalAmount: String,
        dayAmount: String,
        monthAmount: String
    ){
        // Does nothing until a query result has been stored in incomeData. Amounts are shown as
        // numbers without an exponent, e.g. "35.2" or "10000000" rather than "1.0E7", or as sent
        // when they are not numbers.
        if (incomeData != null){
            //设置总收益
            requireView().findViewById<TextView>(R.id.tv_total_income).text =
                totalAmount.toDoubleOrNull()?.toBigDecimal()?.toPlainString() ?: totalAmount
            //设置日收益
            requireView().findViewById<TextView>(R.id.tv_total_day_income).text =
                dayAmount.toDoubleOrNull()?.toBigDecimal()?.toPlainString() ?: dayAmount
            //设置月收益
            requireView().findViewById<TextView>(R.id.tv_total_month_amount).text =
                monthAmount.toDoubleOrNull()?.toBigDecimal()?.toPlainString() ?: monthAmount
        }
    }

    /**
     * 查询收益金额成功回调
     */
    override fun onQueryIncomeAmountSuccess(data: OperationIncomeBean) {
        // Keeps the result for later type-tab switches, then shows its 全部 fields whichever type
        // tab is selected.
        incomeData = data
        setIncomeAmount(incomeData!!.totalIncome!!,
            incomeData!!.dayTotalIncome!!,incomeData!!.monthTotalIncome!!)
    }

    /**
     * 查询统计折线图成功回调
     */
    override fun onQueryStatisticalTableSuccess(table: ArrayList<StatisticalTableBean>) {
        // An empty list leaves the chart unchanged. timeSlot is read when the result arrives, not
        // when the request was sent.
        if (table.size > 0){
            if (timeSlot == 2){//近30天
                // For 30 days the presenter builds a new list, and that list is drawn instead of
                // table.
                val resultList = mPresenter.aggregateStatisticalTable(table)
                //渲染折线图
                requireView().findViewById<StudyBendLine>(R.id.sh_study_bend_line).setData(resultList)
            }else{
                // Dates are rewritten in place on the received items. For slot 1, "MM-dd" becomes
                // "dd日", e.g. "05-09" gives "09日".
                table.forEach { item ->
                    when(timeSlot){
                        1 -> item.date = DateUtil.convertDateFormat(
                            item.date,"MM-dd","dd日"
                        ).toString()
                        // "yyyy-MM" becomes "M月", for example "2023-05" to "5月".
                        3 -> item.date = DateUtil.convertDateFormat(
                            item.date,"yyyy-MM","M月"
                        ).toString()
                    }
                }
                //渲染折线图
                requireView().findViewById<StudyBendLine>(R.id.sh_study_bend_line).setData(table)
            }
        }
    }

    /**
     * Transaction results are ignored here; the method exists only to fulfil the shared view
     * contract.
     */
    override fun onQueryTransactionAmountSuccess(data: OperationTransactionBean) {

    }
}
