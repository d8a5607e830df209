/*
 * Hosts two record pages in a ViewPager2 built by AllotListFragmentAdapter and switched only from
 * the tab bar. Swiping is disabled, and the selected tab position is used as the page index. The
 * tab order here must match the adapter's page order. It reuses the layout of
 * AllotAcceptListActivity but does not set the title view.
 */
package com.quarevel.alliance.ui.devices

import androidx.viewpager2.widget.ViewPager2

import app.presenter.BlankPresenter

import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.adapter.AllotListFragmentAdapter
import com.quarevel.alliance.widget.StressTabLayout

class AllotDetailListActivity : BaseActivity<BlankPresenter>() {
    override fun getLayoutId() = R.layout.activity_allot_detail_list

    override fun initPresenter() = BlankPresenter()

    override fun initView() {
        findViewById<ViewPager2>(R.id.vp_allot_detail).adapter = AllotListFragmentAdapter(this)
        findViewById<ViewPager2>(R.id.vp_allot_detail).isUserInputEnabled = false
        findViewById<StressTabLayout>(R.id.tl_allot_tabs).addTextTab("划拨明细", 0, true)
        findViewById<StressTabLayout>(R.id.tl_allot_tabs).addTextTab("回拨明细", 1, false)
        findViewById<StressTabLayout>(R.id.tl_allot_tabs).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false switches pages with no scroll animation.
                findViewById<ViewPager2>(R.id.vp_allot_detail).setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
}
