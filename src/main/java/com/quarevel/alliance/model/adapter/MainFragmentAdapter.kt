package com.quarevel.alliance.model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quarevel.alliance.ui.main.HomeFragment
import com.quarevel.alliance.ui.main.MineFragment
import com.quarevel.alliance.ui.main.OperationFragment
import com.quarevel.alliance.ui.main.WalletFragment

/**
 * The main screen's four pages, in tab order: home, operation, wallet, mine.
 */
class MainFragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> OperationFragment()
        2 -> WalletFragment()
        else -> MineFragment()
    }
}
