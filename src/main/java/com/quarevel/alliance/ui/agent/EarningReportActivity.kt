package com.quarevel.alliance.ui.agent

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import app.contract.EarningReportContract
import app.presenter.EarningReportPresenter
import app.util.ActivityInitHelper
import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.EarningReportBean
import com.quarevel.alliance.model.bean.StatisticalTableBean
import com.quarevel.alliance.widget.StressTabLayout
import com.quarevel.alliance.widget.StudyBendLine

/**
 * 收益报表
 */
class EarningReportActivity : BaseActivity<EarningReportPresenter>(), EarningReportContract.View {
    override fun getLayoutId(): Int = R.layout.activity_earning_report
    /**
     * Index of the selected tab. showTabReport compares its string form with each report's
     * collectType, and queryStatistics receives the same string.
     */
    private var position = 0 // 选择
    /**
     * Holds the latest report rows from onQueryEarningReportSuccess, so switching tabs can redraw
     * the summary without a new request.
     */
    private val list = ArrayList<EarningReportBean>()
    private var info: AgentInfoBean? = null
    override fun initPresenter(): EarningReportPresenter = EarningReportPresenter()

    override fun initView() {
        ActivityInitHelper.init(this)
        // info is null when no extra was passed. Both queries then receive a null agentId, and the
        // name, phone and date fields keep their layout text.
        info = intent.getSerializableExtra("agentInfo") as AgentInfoBean?
        findViewById<ImageView>(R.id.ll_back).setOnClickListener { finish() }
        findViewById<StressTabLayout>(R.id.tl_report_list).let {
            it.addTextTab( "全部", 0,true)
            it.addTextTab("直营", 1, false)
            it.addTextTab("非直营", 2, false)
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // position must be updated before showTabReport and the chart query, because both
                    // read it.
                    position = tab.position
                    showTabReport()
                    // A tab change re-queries only the chart; the summary is rebuilt from the rows
                    // already held in list.
                    presenter.queryStatistics(info?.agentId, position.toString())
                }
            })
        }
        // Both requests start with position still 0. The summary therefore shows the first tab
        // once the report rows arrive, and the chart is asked for statistics of type "0".
        presenter.queryEarningReport(info?.agentId)
        presenter.queryStatistics(info?.agentId, position.toString())
        if (info != null) {
            findViewById<TextView>(R.id.tv_name).text = info!!.agentName
            findViewById<TextView>(R.id.tv_phone).text = info!!.tel
            findViewById<TextView>(R.id.tv_time).text = info!!.registrationDate
        }
    }

    /**
     * Scans list for the first row whose collectType equals the selected index as a string (tab 2
     * matches "2"), copies that row's ten values into the summary fields and returns. With no
     * match, or before any data has arrived, the fields keep their previous text.
     */
    private fun showTabReport() {
        list.forEach {
            if (it.collectType == position.toString()) {
                findViewById<TextView>(R.id.tv_total).text = it.deviceCount // 总机器数
                findViewById<TextView>(R.id.tv_activation).text = it.activateCount //已激活
                findViewById<TextView>(R.id.tv_unActivation).text = it.inactiveCount //未激活
                findViewById<TextView>(R.id.tv_not_bind).text = it.unboundCount // 未绑定
                findViewById<TextView>(R.id.tv_total_share).text = it.totalAmount // 总分润
                findViewById<TextView>(R.id.tv_month_share).text = it.monthAmount //月分润
                findViewById<TextView>(R.id.tv_day_share).text = it.dayAmount // 日分润
                findViewById<TextView>(R.id.tv_total_merch).text = it.totalMerchantCount //总商户数
                findViewById<TextView>(R.id.tv_month_merch).text = it.monthAddMerchantCount // 月新增商户
                findViewById<TextView>(R.id.tv_day_merch).text = it.dayAddMerchantCount //日增商户
                return
            }
        }
    }

    override fun onQueryEarningReportSuccess(detail: ArrayList<EarningReportBean>) {
        // Clearing first lets a repeated callback replace the rows instead of appending copies
        // after the old ones, which showTabReport would match first.
        list.clear()
        list.addAll(detail)
        showTabReport()
    }

    override fun onQueryStatisticalTableSuccess(table: ArrayList<StatisticalTableBean>) {
        // The presenter's aggregateByDate reshapes the raw rows before drawing; the chart shows
        // whatever the most recently delivered table contains.
        findViewById<StudyBendLine>(R.id.stu_bend).setData(presenter.aggregateByDate(table))
    }

    companion object {
        /**
         * Stores info under the "agentInfo" key that initView reads back, so a null info opens the
         * screen with no agent.
         */
        fun start(context: Context, info: AgentInfoBean?) {
            val intent = Intent(context, EarningReportActivity::class.java)
            intent.putExtra("agentInfo", info)
            context.startActivity(intent)
        }
    }
}
