/*
 * Shows four trading views in a ViewPager2 that is driven only by a tab strip. Swiping is turned
 * off, so the tabs' selection listener is the sole way to change pages. Each tab's position is
 * used directly as the page index.
 */
package com.quarevel.alliance.ui.agent

import androidx.viewpager2.widget.ViewPager2
import app.presenter.BlankPresenter
import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.adapter.AgentTradingWasAdapter
import com.quarevel.alliance.widget.StressTabLayout

class AgentTradingWasActivity : BaseActivity<BlankPresenter>() {

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun getLayoutId(): Int = R.layout.activity_agent_trading_was

    override fun initView() {
        findViewById<ViewPager2>(R.id.view_pager).adapter = AgentTradingWasAdapter(this)
        findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        // A limit of 4 keeps every page of this four-page pager alive, so switching tabs does not
        // rebuild them.
        findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit= 4

        // Only the first tab is created selected, which matches the pager's starting page 0.
        findViewById<StressTabLayout>(R.id.tab_layout).addTextTab("总交易", 0, true)
        findViewById<StressTabLayout>(R.id.tab_layout).addTextTab("直营交易", 1, false)
        findViewById<StressTabLayout>(R.id.tab_layout).addTextTab("上月交易", 2, false)
        findViewById<StressTabLayout>(R.id.tab_layout).addTextTab("本月交易", 3, false)

        findViewById<StressTabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
