package com.quarevel.alliance.model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.ui.agent.AgentAuthListFragment

/**
 * The not-yet-authenticated agents' three pages, in tab order: unverified (未认证), in review
 * (审核中), failed (认证失败).
 */
class AgentListFragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val types = arrayOf(AppEnum.UNVERIFIED, AppEnum.IN_REVIEW, AppEnum.AUTH_FAIL)

    override fun getItemCount(): Int = types.size

    override fun createFragment(position: Int): Fragment = AgentAuthListFragment.start(types[position])
}
