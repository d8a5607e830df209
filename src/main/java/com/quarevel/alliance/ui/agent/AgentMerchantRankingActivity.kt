/*
 * Shows the agent merchant ranking as three tabbed pages held by a ViewPager2. Swiping is turned
 * off, so the tab listener is the only thing that changes the page. Each selected tab's position
 * is passed straight to the pager.
 */
package com.quarevel.alliance.ui.agent

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.presenter.BlankPresenter
import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.adapter.AgentMerchantRankingAdapter
import com.quarevel.alliance.widget.StressTabLayout

/**
 * 代理商商户排行榜
 */
class AgentMerchantRankingActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_agent_trading_was

    override fun initPresenter() = BlankPresenter()

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.agent_merchant_ranking)
        //viewpager初始化
        findViewById<ViewPager2>(R.id.view_pager).run {
            adapter = AgentMerchantRankingAdapter(this@AgentMerchantRankingActivity)
            // With swiping disabled, the pager cannot move out of step with the selected tab.
            isUserInputEnabled = false
            // A limit of 3 lets ViewPager2 keep neighbouring pages alive instead of recreating
            // them when tabs are switched.
            offscreenPageLimit = 3
        }
        // Tab order defines which pager page each tab shows, since the listener uses tab.position
        // directly as the page index; only the first tab starts selected.
        findViewById<StressTabLayout>(R.id.tab_layout).addTextTab("总商户", 0, true)
        findViewById<StressTabLayout>(R.id.tab_layout).addTextTab("上月新增", 1, false)
        findViewById<StressTabLayout>(R.id.tab_layout).addTextTab("本月新增", 2, false)
        findViewById<StressTabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false jumps straight to the page without a scroll animation.
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
