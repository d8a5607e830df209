/*
 * Lists agents ranked by device count, optionally filtered by one search term. Tapping search
 * sorts the typed text into either a phone number or an agent name and then reloads the list.
 * loadData sends whichever filter is set to the presenter. The base list class shows the rows
 * through the adapter declared at the bottom of the file.
 */
package com.quarevel.alliance.ui.agent

import android.widget.EditText
import android.widget.TextView
import app.contract.LeaderboardContract
import app.presenter.LeaderboardPresenter
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.LeaderboardBean
import com.quarevel.alliance.network.common.RequestPage
import java.util.regex.Pattern

/**
 * 代理商设备排行榜
 */
class AgentDeviceRankingActivity : BaseListActivity<LeaderboardPresenter>(), LeaderboardContract.View {

    /**
     * At most one of agentName and tel is non-null at a time; both are null when the search box is
     * empty, which queries the unfiltered ranking.
     */
    private var agentName: String? = null
    private var tel: String? = null

    override fun getLayoutId(): Int = R.layout.activity_agent_device_ranking

    override fun initPresenter() = LeaderboardPresenter()

    private val adapter: BaseQuickAdapter<*, *> = AgentDeviceRankingAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                val text = findViewById<EditText>(R.id.et_agent_search).text.trim().toString()
                // matches() requires the whole trimmed text to fit, so it must be exactly 11
                // digits starting with 13–19. For example, "13812345678" becomes tel, while "138
                // 1234" or "Zhang" becomes agentName.
                if (Pattern.compile("(13|14|15|16|17|18|19)\\d{9}$").matcher(text).matches()) {
                    tel = text
                    agentName = null
                } else if (text.isNotEmpty()) {
                    tel = null
                    agentName = text
                } else {
                    tel = null
                    agentName = null
                }
                // Resets the base list's paging fields before querying, so a new search replaces
                // the current rows instead of appending to them.
                start = 1
                isRefresh = true
                loadData(RequestPage())
            }
        }
    }

    override fun loadData(page: RequestPage) {
        // The LEADERBOARD_QUERY_8 value selects the device ranking; the same presenter call is
        // passed the name, phone and page filters.
        presenter.queryLeaderboard(AppEnum.LEADERBOARD_QUERY_8.value, agentName, tel, page)
    }


    /**
     * Reuses the generic leaderboard row layout: the merchant and turnover views show the agent's
     * name, phone and device total, and the label is overwritten with a fixed device-count
     * caption.
     */
    class AgentDeviceRankingAdapter :
        BaseQuickAdapter<LeaderboardBean, BaseViewHolder>(R.layout.item_leaderboard, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: LeaderboardBean) {
            holder.setText(R.id.tv_merchant_name, item.agentName)
            holder.setText(R.id.tv_merchant_tel, item.phoneNo)
            holder.setText(R.id.tv_monthly_turnover, item.deviceTotal)
            holder.setText(R.id.tv_monthly_turnover_name, "机具数")
        }
    }
}
