package com.quarevel.alliance.model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.ui.agent.AgentTradingWasFragment

/**
 * The agents' merchant leaderboard's three pages, in tab order: all merchants (总商户), new last
 * month (上月新增), new this month (本月新增).
 */
class AgentMerchantRankingAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val types = arrayOf(AppEnum.LEADERBOARD_QUERY_5, AppEnum.LEADERBOARD_QUERY_6, AppEnum.LEADERBOARD_QUERY_7)

    override fun getItemCount(): Int = types.size

    override fun createFragment(position: Int): Fragment = AgentTradingWasFragment.start(types[position])
}
