/*
 * Hosts two anomaly-device tabs over a pager whose pages come from AnomalyDeviceAdapter. Swiping
 * is turned off, so selecting a tab is the only way to change pages.
 */
package com.quarevel.alliance.ui.devices

import app.presenter.BlankPresenter
import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.adapter.AnomalyDeviceAdapter
import kotlinx.android.synthetic.main.activity_anomaly_device.*

class AnomalyDeviceListActivity : BaseActivity<BlankPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_anomaly_device
    }

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun initView() {
        stlPartition.addTextTab("未激活", 0, true)
        stlPartition.addTextTab("伪激活", 1, false)
        vpContentList.adapter = AnomalyDeviceAdapter(this)
        // With only two pages, this keeps both alive, so neither list is recreated when the user
        // switches tabs.
        vpContentList.offscreenPageLimit = 2
        vpContentList.isUserInputEnabled = false
        stlPartition.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Jumps without animation, and the tab positions 0 and 1 double as the page
                // indexes.
                vpContentList.setCurrentItem(tab.position, false)
            }
        })
    }
}
