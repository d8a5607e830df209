/*
 * Shows the agent list as three pages in a ViewPager2, one each for not-authenticated,
 * under-review and failed agents. Pages come from AgentListFragmentAdapter. Swiping is turned off,
 * so the page changes only when a tab in the StressTabLayout is selected.
 */
package com.quarevel.alliance.ui.agent

import androidx.viewpager2.widget.ViewPager2
import app.presenter.BlankPresenter
import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.adapter.AgentListFragmentAdapter
import com.quarevel.alliance.widget.StressTabLayout

class NotAgentListActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_agent_not_auth_list

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }


    /**
     * The pager and the tab layout are not linked by a mediator. The listener below maps a tab's
     * position straight to a page index, so the adapter's page order must match the order in which
     * the tabs are added.
     */
    override fun initView() {
        findViewById<ViewPager2>(com.quarevel.alliance.R.id.viewPager).adapter =
            AgentListFragmentAdapter(this)
        // With user input off, only the tab listener can move the pager.
        findViewById<ViewPager2>(com.quarevel.alliance.R.id.viewPager).isUserInputEnabled = false
        findViewById<StressTabLayout>(com.quarevel.alliance.R.id.tabLayout).addTextTab(
            getString(
                R.string.not_auth
            ), 0, true
        )
        findViewById<StressTabLayout>(com.quarevel.alliance.R.id.tabLayout).addTextTab(
            getString(
                R.string.under_review
            ), 1, false
        )
        findViewById<StressTabLayout>(com.quarevel.alliance.R.id.tabLayout).addTextTab(
            getString(
                R.string.auth_fail
            ), 2, false
        )
        findViewById<StressTabLayout>(com.quarevel.alliance.R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false jumps straight to the page with no scroll animation.
                findViewById<ViewPager2>(com.quarevel.alliance.R.id.viewPager).setCurrentItem(
                    tab.position,
                    false
                )
            }

            // Unselecting and reselecting a tab need no page change, so these callbacks are left
            // empty.
            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }


}
