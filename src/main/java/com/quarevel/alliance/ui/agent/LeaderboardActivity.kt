/*
 * Shows a leaderboard menu whose three text entries each open a separate ranking activity.
 * initView registers the activity itself as the shared click listener, and onClick routes by view
 * id through ActivityNavigator. Clicks that ClickUtils.isFastClick rejects are dropped.
 */
package com.quarevel.alliance.ui.agent

import android.view.View
import android.widget.TextView
import app.presenter.BlankPresenter
import app.util.ActivityNavigator
import app.util.ClickUtils
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity

class LeaderboardActivity : BaseActivity<BlankPresenter>(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_leaderboard

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    /**
     * All three entries share this activity as their listener, so the routing happens in onClick.
     */
    override fun initView() {
        findViewById<TextView>(com.quarevel.alliance.R.id.tv_agent_merchant_ranking).setOnClickListener(this)
        findViewById<TextView>(com.quarevel.alliance.R.id.tv_agent_device_ranking).setOnClickListener(this)
        findViewById<TextView>(com.quarevel.alliance.R.id.tv_agent_trading_was).setOnClickListener(this)
    }

    /**
     * The fast-click check runs before the id match, so a rejected rapid tap opens nothing. Ids
     * outside the three entries fall through with no action.
     */
    override fun onClick(v: View) {
        if (!ClickUtils.isFastClick(v)) {
            when (v.id) {
                R.id.tv_agent_merchant_ranking -> ActivityNavigator.startActivity(this@LeaderboardActivity,AgentMerchantRankingActivity::class.java)
                R.id.tv_agent_device_ranking -> ActivityNavigator.startActivity(this@LeaderboardActivity,AgentDeviceRankingActivity::class.java)
                R.id.tv_agent_trading_was -> ActivityNavigator.startActivity(this@LeaderboardActivity, AgentTradingWasActivity::class.java)
            }
        }
    }
}
