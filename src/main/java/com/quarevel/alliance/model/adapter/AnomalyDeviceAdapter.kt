package com.quarevel.alliance.model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quarevel.alliance.ui.devices.AnomalyDeviceListFragment

/**
 * The abnormal devices' two pages, in tab order: not activated (assessment type "01") and fake
 * activation ("03").
 */
class AnomalyDeviceAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        AnomalyDeviceListFragment.start(if (position == 0) "01" else "03")
}
