package com.quarevel.alliance.model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.ui.agent.AgentTradingWasFragment

/**
 * The agents' trading leaderboard's four pages, in tab order: total (总交易), direct (直营交易),
 * last month (上月交易), this month (本月交易).
 */
class AgentTradingWasAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val types = arrayOf(
        AppEnum.LEADERBOARD_QUERY_1, AppEnum.LEADERBOARD_QUERY_2,
        AppEnum.LEADERBOARD_QUERY_3, AppEnum.LEADERBOARD_QUERY_4
    )

    override fun getItemCount(): Int = types.size

    override fun createFragment(position: Int): Fragment = AgentTradingWasFragment.start(types[position])
}
