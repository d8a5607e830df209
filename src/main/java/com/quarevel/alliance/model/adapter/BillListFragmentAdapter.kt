package com.quarevel.alliance.model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quarevel.alliance.ui.wallet.DeductionDetailFragment
import com.quarevel.alliance.ui.wallet.GoodsBillListFragment

/**
 * Pages of the goods bill screen, in the order of its tabs: the bills (账单明细), then the
 * deductions (抵扣明细). A null agentId means the signed-in agent's own bills.
 */
class BillListFragmentAdapter(activity: FragmentActivity, private val agentId: String?) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> GoodsBillListFragment.start(agentId)
        else -> DeductionDetailFragment.start(agentId)
    }
}
