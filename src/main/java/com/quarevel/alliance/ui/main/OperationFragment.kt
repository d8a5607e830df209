/*
 * Holds two pages under two text tabs. Swiping is disabled, so the tab listener is the only way to
 * change page, and the tab index maps straight to the page index.
 */
package com.quarevel.alliance.ui.main

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import app.presenter.BlankPresenter

import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.model.adapter.OperationAdapter
import com.quarevel.alliance.widget.StressTabLayout

class OperationFragment: BaseFragment<BlankPresenter>() {

    override fun initPresenter(): BlankPresenter = BlankPresenter()

    override fun attachLayoutId(): Int {
        return R.layout.fragment_operation
    }

    override fun initView(view: View) {
        requireView().findViewById<StressTabLayout>(R.id.stl_operation).addTextTab("交易", 0, true)
        requireView().findViewById<StressTabLayout>(R.id.stl_operation).addTextTab("收益", 1, false)
        requireView().findViewById<ViewPager2>(R.id.vp_operation).adapter = OperationAdapter(requireActivity())
        requireView().findViewById<ViewPager2>(R.id.vp_operation).isUserInputEnabled = false
        // Registered after the tabs are added, so the initial selection of tab 0 never reaches it.
        // That is fine because the pager already starts on item 0.
        requireView().findViewById<StressTabLayout>(R.id.stl_operation).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position: Int = tab.position
                requireView().findViewById<ViewPager2>(R.id.vp_operation).setCurrentItem(position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
