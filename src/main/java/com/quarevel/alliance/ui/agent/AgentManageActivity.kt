/*
 * Shows summary agent counts and serves as the entry point to the agent screens. initView wires
 * the clicks and asks the presenter for the counts. The presenter answers through
 * onGetAgentNumberSuccess, which fills the count views. Until that callback runs, the counts show
 * whatever the layout provides.
 */
package com.quarevel.alliance.ui.agent

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.contract.AgentNumberContract
import app.presenter.AgentNumberPresenter
import app.util.ActivityNavigator
import app.util.ClickUtils
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.AgentNumberBean

/**
 * 代理商管理
 */
class AgentManageActivity : BaseActivity<AgentNumberPresenter>(), AgentNumberContract.View,
    View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_agent_manage

    override fun initPresenter() = AgentNumberPresenter()

    override fun initView() {
        findViewById<RelativeLayout>(R.id.rl_my_agent_list).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_not_auth_list).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_agent).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_report_forms).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_policy_configuration).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_goods_bill_manage).setOnClickListener(this)
        // The request is sent only once, when the view is built; the counts are not refreshed on
        // return from other screens.
        presenter.queryAgentNumber()
    }

    /**
     * Called with the loaded counts; each field is shown as is, except the abnormal count, which
     * is wrapped in the "总…人" label.
     */
    override fun onGetAgentNumberSuccess(agent: AgentNumberBean) {
        findViewById<TextView>(R.id.tv_total_count).text = agent.agentTotal
        findViewById<TextView>(R.id.tv_direct_count).text = agent.directCount
        findViewById<TextView>(R.id.tv_not_direct_count).text = agent.notDirectCount
        findViewById<TextView>(R.id.tv_month_new_count).text = agent.monthNewAgentCount
        findViewById<TextView>(R.id.tv_day_new_count).text = agent.dayNewAgentCount
        findViewById<TextView>(R.id.tv_abnormal_count).text = "总${agent.abnormalAgentCount}人"
    }

    override fun onClick(v: View) {
        if (!ClickUtils.isFastClick(v)) {
            when (v.id) {
                // The agent-list row and the goods-bill entry both open AgentListActivity without
                // a mode extra, so its mode arrives as null.
                R.id.rl_my_agent_list, R.id.tv_goods_bill_manage -> ActivityNavigator.startActivity(this, AgentListActivity::class.java)
                R.id.tv_add_agent -> AuthActivity.start(this, AppEnum.AUTH_JUNIOR_AGENT)
                R.id.ll_not_auth_list -> ActivityNavigator.startActivity(this, NotAgentListActivity::class.java)
                // Policy configuration also opens the same list without a mode.
                R.id.tv_policy_configuration -> ActivityNavigator.startActivity(this, AgentListActivity::class.java)
                // The report entry is the only one here that passes a mode, "00", which
                // AgentListActivity forwards to its fragment.
                R.id.tv_report_forms -> AgentListActivity.start(this, "00")
            }
        }
    }


}
