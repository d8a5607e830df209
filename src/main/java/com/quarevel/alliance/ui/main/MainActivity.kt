/*
 * Runs the main screen: a ViewPager2 that cannot be swiped, driven by a custom tab bar with four
 * icon tabs, with the screen style switched for each tab. initView sets up the pager and the tabs,
 * then registers a selection listener that keeps the page and the style in step with the chosen
 * tab, and it also starts the push service. firstBackKeyTime records back presses, so two presses
 * within two seconds end the process.
 */
package com.quarevel.alliance.ui.main

import android.view.Gravity
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import app.common.core.AppFlags
import app.mvp.BaseView
import app.presenter.BlankPresenter
import app.util.ActivityInitHelper
import app.util.ToastUtil

import com.baidu.android.pushservice.PushManager
import com.baidu.android.pushservice.PushSettings
import com.baidu.ocr.ui.util.PushUtils
import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.adapter.MainFragmentAdapter
import com.quarevel.alliance.widget.StressTabLayout

import kotlin.system.exitProcess

class MainActivity : BaseActivity<BlankPresenter>(), BaseView {

    /**
     * Time in milliseconds of the last back press that only showed the hint. Starting at 0 means
     * the first press always shows the hint.
     */
    private var firstBackKeyTime: Long = 0

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initPresenter(): BlankPresenter = BlankPresenter()

    override fun initView() {
        // Tab 0 is selected before the listener below is registered, so its style has to be
        // applied here rather than through onTabSelected.
        ActivityInitHelper.applyPrimaryStyle(this)
        findViewById<ViewPager2>(R.id.vp_main).adapter = MainFragmentAdapter(this)
        // Swiping is off, so the page changes only when a tab is selected.
        findViewById<ViewPager2>(R.id.vp_main).isUserInputEnabled = false
        // Keeps up to four pages on each side of the current one attached instead of recreating
        // them.
        findViewById<ViewPager2>(R.id.vp_main).offscreenPageLimit = 4
        // onTabSelected uses the tab index directly as the page index, so this order must match
        // the adapter's page order.
        findViewById<StressTabLayout>(R.id.stl_main).addViewTab(newHomeTab(), 0, true)
        findViewById<StressTabLayout>(R.id.stl_main).addViewTab(newOperationTab(), 1, false)
        findViewById<StressTabLayout>(R.id.stl_main).addViewTab(newWalletTab(), 2, false)
        findViewById<StressTabLayout>(R.id.stl_main).addViewTab(newMineTab(), 3, false)
        findViewById<StressTabLayout>(R.id.stl_main).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position: Int = tab.position
                // Passing false jumps to the page without the scroll animation.
                findViewById<ViewPager2>(R.id.vp_main).setCurrentItem(position, false)
                // Home and mine tabs use the primary style, the others the secondary one
                when (position) {
                    0, 3 -> ActivityInitHelper.applyPrimaryStyle(this@MainActivity)
                    else -> ActivityInitHelper.applySecondaryStyle(this@MainActivity)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        presenter.updateUserStatus()
        initBdPush()
    }

    private fun initBdPush() {
        PushSettings.enableDebugMode(AppFlags.DEBUG)
        // The key is read from the "api_key" meta-data entry through PushUtils and then passed to
        // startWork.
        val apiKey = PushUtils.getMetaValue(this, "api_key")
        PushManager.startWork(applicationContext, 0, apiKey)
    }

    private fun newHomeTab(): TextView {
        val tagTv = TextView(this)
        // The drawable goes in the top slot, so the icon sits above the label. The four tab
        // builders differ only in drawable and string.
        tagTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_selector_home, 0, 0)
        tagTv.gravity = Gravity.CENTER
        tagTv.text = getString(R.string.main_home)
        return tagTv
    }

    private fun newOperationTab(): TextView {
        val tagTv = TextView(this)
        tagTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_selector_opertion, 0, 0)
        tagTv.gravity = Gravity.CENTER
        tagTv.text = getString(R.string.main_operation)
        return tagTv
    }

    private fun newWalletTab(): TextView {
        val tagTv = TextView(this)
        tagTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_selector_wallet, 0, 0)
        tagTv.gravity = Gravity.CENTER
        tagTv.text = getString(R.string.main_wallet)
        return tagTv
    }

    private fun newMineTab(): TextView {
        val tagTv = TextView(this)
        tagTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.main_selector_mine, 0, 0)
        tagTv.gravity = Gravity.CENTER
        tagTv.text = getString(R.string.main_mine)
        return tagTv
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Example: a press at 11000 ms after one at 10000 gives 1000, which is under 2000, so the
        // app exits. A press at 13000 gives 3000, so the hint shows again and the time resets.
        if (secondTime - firstBackKeyTime < 2000) {
            finish()
            // After the activity finishes, the whole process is ended as well.
            exitProcess(0)
        } else {
            ToastUtil.show(this, "再按一次返回键退出")
            firstBackKeyTime = System.currentTimeMillis()
        }
    }

}
