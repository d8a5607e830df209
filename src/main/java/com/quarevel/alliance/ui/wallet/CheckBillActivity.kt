/*
 * Shows one agent's assessment bill. It reads agentId from the launching Intent, builds a two-tab
 * pager whose pages come from CheckBillListFragmentAdapter, and asks the presenter for the summary
 * totals. The tab strip is the only thing that moves the pager, because swiping is turned off.
 * When the presenter calls back with a CheckBillAmountBean, the three amount views are filled.
 * start() puts agentId under the same "agentId" key that initView reads.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import app.contract.CheckBillContract
import app.presenter.AssessBillPresenterImpl

import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.adapter.CheckBillListFragmentAdapter
import com.quarevel.alliance.model.bean.CheckBillAmountBean
import com.quarevel.alliance.widget.StressTabLayout


class CheckBillActivity : BaseActivity<AssessBillPresenterImpl>(), CheckBillContract.View {
    override fun getLayoutId(): Int = R.layout.activity_goods_bill

    override fun initPresenter(): AssessBillPresenterImpl = AssessBillPresenterImpl()

    override fun initView() {
        // This is null if the activity was started without the extra. The value is passed
        // unchanged to both the page adapter and the presenter.
        val agentId = intent.getStringExtra("agentId")
        findViewById<TextView>(R.id.tv_title).text = "考核账单"
        findViewById<TextView>(R.id.tv_total_amount_label).text = "累计金额(元)"
        findViewById<TextView>(R.id.tv_unpaid_amount_label).text = "待还金额(元)"
        findViewById<TextView>(R.id.tv_paid_amount_label).text = "已还金额(元)"

        findViewById<ViewPager2>(R.id.viewPager).adapter = CheckBillListFragmentAdapter(this, agentId)
        // With user input disabled, the pager changes page only when onTabSelected sets
        // currentItem below.
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false

        // The positions given here are the values onTabSelected copies into the pager, so they
        // have to line up with the adapter's page indices.
        findViewById<StressTabLayout>(R.id.stlTabLayout).addTextTab("账单明细", 0, true)
        findViewById<StressTabLayout>(R.id.stlTabLayout).addTextTab("抵扣明细", 1, false)
        findViewById<StressTabLayout>(R.id.stlTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position is used directly as the page index. For example, tapping the
                // second tab (position 1) shows page 1.
                findViewById<ViewPager2>(R.id.viewPager).currentItem = tab.position
            }

            // Unselecting or reselecting a tab needs no pager change.
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // 考核金额
        presenter.queryCheckBillAmount(agentId)
    }

    /**
     * Presenter callback. Each amount is trimmed before it is shown.
     */
    override fun onGetCheckBillAmountSuccess(amount: CheckBillAmountBean) {
        findViewById<TextView>(R.id.tv_bill_total_amount).text = amount.assessTotalAmount.trim()
        findViewById<TextView>(R.id.tv_bill_un_pay_amount).text = amount.assessUnpayAmount.trim()
        findViewById<TextView>(R.id.tv_bill_pay_amount).text = amount.assessPayAmount.trim()
    }

    companion object {
        /**
         * The extra key must stay "agentId" to match the lookup in initView.
         */
        fun start(context: Context, agentId: String) {
            context.startActivity(Intent(context, CheckBillActivity::class.java).apply {
                putExtra("agentId", agentId)
            })
        }
    }
}
