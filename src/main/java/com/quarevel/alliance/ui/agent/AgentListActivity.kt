/*
 * Hosts an AgentAuthListFragment that shows authenticated agents. The optional "mode" extra is
 * forwarded unchanged to choose between direct and non-direct agents.
 */
package com.quarevel.alliance.ui.agent

import android.content.Context
import android.content.Intent
import app.presenter.BlankPresenter
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum

/**
 * 直营 和 非直营代理商列表
 */
class AgentListActivity : BaseActivity<BlankPresenter>() {

    companion object {
        /**
         * Callers that launch this screen without start() supply no mode.
         */
        fun start(context: Context, mode: String) {
            val i = Intent(context, AgentListActivity::class.java)
            i.putExtra("mode", mode)
            context.startActivity(i)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_agent_auth_list

    override fun initPresenter() = BlankPresenter()

    override fun initView() {
        // This is null when the activity was launched without the extra, as some
        // AgentManageActivity entries do.
        val mode = intent.getStringExtra("mode")
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_agent, AgentAuthListFragment.start(AppEnum.AUTH_SUCCESS, mode))
            .commitAllowingStateLoss()

    }
}
