package com.quarevel.alliance.model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quarevel.alliance.ui.devices.AllotAcceptListFragment

/**
 * The received records' two pages, in tab order: received (接收明细), returned (退货明细).
 */
class AllotAcceptListFragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = AllotAcceptListFragment.start(
        if (position == 0) AllotAcceptListFragment.TRANSFER else AllotAcceptListFragment.CALLBACK
    )
}
