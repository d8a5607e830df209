/*
 * Hosts two tab-driven pages of received records in a ViewPager2 filled by
 * AllotAcceptListFragmentAdapter. Swiping is turned off, so the tab bar is the only way to change
 * page. The selected tab's position is used directly as the page index, so tabs 0 and 1 must match
 * the adapter's page order.
 */
package com.quarevel.alliance.ui.devices

import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import app.presenter.BlankPresenter

import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.adapter.AllotAcceptListFragmentAdapter
import com.quarevel.alliance.widget.StressTabLayout

class AllotAcceptListActivity : BaseActivity<BlankPresenter>() {
    override fun getLayoutId() = R.layout.activity_allot_detail_list

    override fun initPresenter() = BlankPresenter()

    override fun initView() {
        // Sets the title here because the layout is shared with AllotDetailListActivity.
        findViewById<TextView>(R.id.tv_title_name).text = "接收明细"
        findViewById<ViewPager2>(R.id.vp_allot_detail).adapter = AllotAcceptListFragmentAdapter(this)
        findViewById<ViewPager2>(R.id.vp_allot_detail).isUserInputEnabled = false
        findViewById<StressTabLayout>(R.id.tl_allot_tabs).addTextTab("接收明细", 0, true)
        findViewById<StressTabLayout>(R.id.tl_allot_tabs).addTextTab("退货明细", 1, false)
        findViewById<StressTabLayout>(R.id.tl_allot_tabs).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false jumps straight to the page with no scroll animation.
                findViewById<ViewPager2>(R.id.vp_allot_detail).setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
}
