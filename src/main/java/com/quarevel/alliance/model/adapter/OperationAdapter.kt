package com.quarevel.alliance.model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quarevel.alliance.ui.main.OperationIncomeFragment
import com.quarevel.alliance.ui.main.OperationTransactionFragment

/**
 * The operation tab's two pages, in tab order: transactions, income.
 */
class OperationAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) OperationTransactionFragment() else OperationIncomeFragment()
}
