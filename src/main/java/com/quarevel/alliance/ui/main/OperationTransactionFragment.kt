/*
 * Shows daily and monthly transaction amounts and counts plus a line chart, using two tab rows
 * with 1-based collectType and timeSlot codes. Each tab change updates its code and calls
 * queryTransactionAmount with both codes as strings. Results land in
 * onQueryTransactionAmountSuccess and are kept in transData. Switching the type tab redraws at
 * once from transData, picking the all, direct or non-direct group of four fields, until the fresh
 * result replaces it. Chart rows reach onQueryStatisticalTableSuccess and are relabelled per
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

import java.text.NumberFormat

/**
 * 运营数据-交易
 */
class OperationTransactionFragment  : BaseFragment<OperationStatisticsPresenter>(),
    OperationStatisticsContract.OperationStatisticsView {
    /*交易金额集合*/
    private var transData: OperationTransactionBean? = null
    /*统计时间段 (1 近7天、2 近30天、3 近12月)*/
    private var timeSlot = 1
    /*收集类型(1 全部、2直营、3非直营)*/
    private var collectType = 1
    /**
     * Each call returns a new presenter, of the same class the income screen uses.
     */
    override fun initPresenter(): OperationStatisticsPresenter {
        return OperationStatisticsPresenter()
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_operation_transaction
    }

    /**
     * The defaults collectType = 1 and timeSlot = 1 stand for each row's first tab, which is the
     * one added as selected. Keep these in step when either changes.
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
                // Position 0, 1 or 2 sets collectType to 1, 2 or 3. Each branch passes day amount,
                // day count, month amount and month count, in the order setTransactionAmount
                // expects. Every field is unwrapped with !!, so a null in the stored bean throws.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    collectType = tab.position + 1
                    if (transData != null) {
                        when (tab.position) {
                            0 ->{
                                setTransactionAmount(
                                    transData!!.dayTotalAmount!!,
                                    transData!!.dayTotalNumber!!,
                                    transData!!.monthTotalAmount!!,
                                    transData!!.monthTotalNumber!!
                                )
                            }
                            1 ->{
                                setTransactionAmount(
                                    transData!!.directDayTotalAmount!!,
                                    transData!!.directDayTotalNumber!!,
                                    transData!!.directMonthTotalAmount!!,
                                    transData!!.directMonthTotalNumber!!
                                )
                            }
                            2 ->{
                                setTransactionAmount(
                                    transData!!.notDirectDayTotalAmount!!,
                                    transData!!.notDirectDayTotalNumber!!,
                                    transData!!.notDirectMonthTotalAmount!!,
                                    transData!!.notDirectMonthTotalNumber!!
                                )
                            }
                        }
                    }
                    //查询交易金额
                    mPresenter.queryTransactionAmount(
                        collectType.toString(),
                        timeSlot.toString()
                    )
                }
                // No action on unselect or reselect, so tapping the current tab does not query
                // again.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        requireView().findViewById<StressTabLayout>(R.id.sl_time_slot)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Only the code changes here; the amounts on screen stay as they are until the
                    // new result arrives.
                    timeSlot = tab.position + 1
                    //查询交易金额
                    mPresenter.queryTransactionAmount(
                        collectType.toString(),
                        timeSlot.toString()
                    )
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        //查询交易金额统计折线图
        mPresenter.loadTransactionAmount()
        //查询交易金额
        mPresenter.queryTransactionAmount(
            collectType.toString(),
            timeSlot.toString()
        )
    }

    /**
     * 展示日交易和月交易总金额
     */
    private fun setTransactionAmount(
        dayAmount: String,
        dayStrokeCount: String,
        monthAmount: String,
        monthStrokeCount: String){
        // Calls made before the first stored result write nothing. Counts are neither parsed nor
        // formatted: a count of "12" shows as the transaction_number string followed by "12笔".
        if (transData != null){
            // NumberFormat.getInstance() follows the device locale, so the decimal separator and
            // maximum fraction digits (three by default) depend on it; for example 1234.5678 shows
            // as "1234.568" once grouping is off. An amount that is not a number is shown as sent.
            val instance = NumberFormat.getInstance()
            instance.isGroupingUsed = false  //不要逗号
            //日交易总金额
            requireView().findViewById<TextView>(R.id.tv_total_day_amount).text =
                dayAmount.toDoubleOrNull()?.let { instance.format(it) } ?: dayAmount
            //日交易总笔数
            requireView().findViewById<TextView>(R.id.tv_total_day_number).text =
                "${getString(R.string.transaction_number)}${dayStrokeCount}笔"
            //月交易总金额
            requireView().findViewById<TextView>(R.id.tv_total_month_amount).text =
                monthAmount.toDoubleOrNull()?.let { instance.format(it) } ?: monthAmount
            //月交易总笔数
            requireView().findViewById<TextView>(R.id.tv_total_month_number).text =
                "${getString(R.string.transaction_number)}${monthStrokeCount}笔"
        }
    }

    /**
     * 查询交易金额成功回调
     */
    override fun onQueryTransactionAmountSuccess(data: OperationTransactionBean) {
        // Stores the result for later type-tab switches, then shows its 全部 group of four fields
        // regardless of the selected type tab. Reading data here gives the same values as
        // transData.
        transData = data
        setTransactionAmount(
            data.dayTotalAmount!!,
            data.dayTotalNumber!!,
            data.monthTotalAmount!!,
            data.monthTotalNumber!!)
    }

    /**
     * Income results are ignored on this screen; the shared contract requires the method.
     */
    override fun onQueryIncomeAmountSuccess(data: OperationIncomeBean) {

    }

    /**
     * 查询交易统计折线图成功回调
     */
    override fun onQueryStatisticalTableSuccess(table: ArrayList<StatisticalTableBean>) {
        // An empty table changes nothing. The slot used is the one selected when the result
        // arrives, not when it was requested.
        if (table.size > 0){
            //设置数据集合
            if (timeSlot == 2){//近30天
                // Thirty-day rows go to the presenter for aggregation, and its returned list is
                // drawn rather than table.
                val resultList = mPresenter.aggregateStatisticalTable(table)
                //渲染折线图
                requireView().findViewById<StudyBendLine>(R.id.sh_study_bend_line).setData(resultList)
            }else{
                // Other slots relabel each row in place and then draw table itself. For slot 1,
                // "MM-dd" becomes "dd日", e.g. "12-03" gives "03日".
                table.forEach { item ->
                    when(timeSlot){
                        1 -> item.date = DateUtil.convertDateFormat(
                            item.date,"MM-dd","dd日").toString()
                        // "yyyy-MM" to "M月", for example "2023-05" gives "5月".
                        3 -> item.date = DateUtil.convertDateFormat(
                            item.date,"yyyy-MM","M月").toString()
                    }
                }
                //渲染折线图
                requireView().findViewById<StudyBendLine>(R.id.sh_study_bend_line).setData(table)
            }
        }
    }


}
