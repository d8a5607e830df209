/*
 * Shows one ranked leaderboard list whose value column depends on an AppEnum passed in through the
 * arguments. start() packs the enum under "type". initView reads it back, builds an adapter for
 * that enum and wires a search button that sets a phone or name filter and reloads from page one.
 * loadData sends the enum's value and the current filters to the presenter for each page.
 */
package com.quarevel.alliance.ui.agent

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.ClickUtils
import app.contract.LeaderboardContract
import app.presenter.LeaderboardPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.LeaderboardBean
import com.quarevel.alliance.network.common.RequestPage
import java.util.ArrayList
import java.util.regex.Pattern

class AgentTradingWasFragment : BaseListFragment<LeaderboardPresenter>(), LeaderboardContract.View {

    /**
     * This is the initial adapter, built for LEADERBOARD_QUERY_1. initView swaps it for one that
     * matches the argument type.
     */
    private var adapter: BaseQuickAdapter<*, *> = AgentTradingWasAdapter(AppEnum.LEADERBOARD_QUERY_1)
    override fun initPresenter(): LeaderboardPresenter = LeaderboardPresenter()
    override fun attachLayoutId(): Int = R.layout.fragment_trading_was

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    /**
     * These are the query kind and the search filters read by loadData. A search leaves at most
     * one of tel and agentName non-null.
     */
    private var type: AppEnum? = null
    private var tel: String? = null
    private var agentName: String? = null

    companion object {
        /**
         * The fragment must be created through this factory, because initView casts the "type"
         * argument to AppEnum. A fragment built without that argument fails at the cast.
         */
        fun start(type: AppEnum?): AgentTradingWasFragment {
            val fragment = AgentTradingWasFragment()
            val bundle = Bundle()
            bundle.putSerializable("type", type)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * type picks which LeaderboardBean field fills the value column and which label goes beside
     * it. A null or unlisted type leaves both views untouched.
     */
    class AgentTradingWasAdapter(var type: AppEnum?) :
        BaseQuickAdapter<LeaderboardBean, BaseViewHolder>(R.layout.item_leaderboard, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: LeaderboardBean) {
            var name = item.agentName
            // Names longer than five characters are cut to the first five plus "...", so "ABCDEFG"
            // shows as "ABCDE...".
            if (name.length > 5) {
                name = name.substring(0, 5) + "..."
            }
            helper.setText(R.id.tv_merchant_name, name)
            helper.setText(R.id.tv_merchant_tel, item.phoneNo)
            when (type) {
                AppEnum.LEADERBOARD_QUERY_1 -> {
                    helper.setText(R.id.tv_monthly_turnover, item.transAmountTotal)
                    helper.setText(R.id.tv_monthly_turnover_name, "总交易")

                }
                AppEnum.LEADERBOARD_QUERY_2 -> {
                    helper.setText(R.id.tv_monthly_turnover, item.directTransAmount)
                    helper.setText(R.id.tv_monthly_turnover_name, "直营交易")
                }
                AppEnum.LEADERBOARD_QUERY_3 -> {
                    helper.setText(R.id.tv_monthly_turnover, item.lastTransAmount)
                    helper.setText(R.id.tv_monthly_turnover_name, "上月交易")
                }
                AppEnum.LEADERBOARD_QUERY_4 -> {
                    helper.setText(R.id.tv_monthly_turnover, item.thisTransAmount)
                    helper.setText(R.id.tv_monthly_turnover_name, "本月交易")
                }
                AppEnum.LEADERBOARD_QUERY_5 -> {
                    helper.setText(R.id.tv_monthly_turnover, item.merTotal)
                    helper.setText(R.id.tv_monthly_turnover_name, "商户总数")
                }
                AppEnum.LEADERBOARD_QUERY_6 -> {
                    helper.setText(R.id.tv_monthly_turnover, item.lastMerTotal)
                    helper.setText(R.id.tv_monthly_turnover_name, "上月新增")
                }
                AppEnum.LEADERBOARD_QUERY_7 -> {
                    helper.setText(R.id.tv_monthly_turnover, item.thisMerTotal)
                    helper.setText(R.id.tv_monthly_turnover_name, "本月新增")
                }
                AppEnum.LEADERBOARD_QUERY_8 -> {
                    helper.setText(R.id.tv_monthly_turnover, item.deviceTotal)
                    helper.setText(R.id.tv_monthly_turnover_name, "机具数")
                }
                else -> {}
            }
        }
    }

    override fun initView(view: View) {
        type = arguments?.getSerializable("type") as AppEnum
        // The adapter is replaced before super.initView, so whatever the base setup does with
        // getAdapter() gets the adapter for this type.
        adapter = AgentTradingWasAdapter(type)

        super.initView(view)

        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            // Rapid repeat taps, as judged by ClickUtils.isFastClick, are ignored, so one burst of
            // taps starts at most one search.
            if (ClickUtils.isFastClick(it)) {
                return@setOnClickListener
            }
            // The whole text must be an 11-digit number starting with 13 to 19 to count as a
            // phone. For example, "15900001111" goes to tel, any other non-empty text goes to
            // agentName, and empty text clears both.
            val search = requireView().findViewById<EditText>(R.id.et_agent_search).text.toString().trim()
            // 输入为手机号时按电话查询，否则按名称查询
            if (Pattern.compile("(13|14|15|16|17|18|19)\\d{9}$").matcher(search).matches()) {
                tel = search
                agentName = null
            } else {
                if (search.isNotEmpty()) {
                    tel = null
                    agentName = search
                } else {
                    tel = null
                    agentName = null
                }
            }
            // The search restarts at page one as a refresh, so the filtered results start from the
            // first page.
            start = 1
            isRefresh = true
            loadData(RequestPage())
        }
    }

    override fun loadData(page: RequestPage) {
        // type.value goes first as the query kind, followed by the name and phone filters.
        mPresenter.queryLeaderboard(type?.value!!, agentName, tel, page)
    }
}
