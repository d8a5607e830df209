package com.quarevel.alliance.model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quarevel.alliance.ui.devices.AllotDetailListFragment

/**
 * The allot records' two pages, in tab order: transfers (划拨明细), callbacks (回拨明细).
 */
class AllotListFragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = AllotDetailListFragment.start(
        if (position == 0) AllotDetailListFragment.TRANSFER else AllotDetailListFragment.CALLBACK
    )
}
