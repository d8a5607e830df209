/*
 * Displays one agent's details. start puts the AgentInfoBean into the "agentInfo" extra and
 * launches the activity. initView reads that bean back and fills the title and each field, so the
 * activity depends on start having supplied it.
 */
package com.quarevel.alliance.ui.agent

import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.presenter.BlankPresenter
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.AgentInfoBean

class AgentDetailActivity : BaseActivity<BlankPresenter>() {
    override fun initPresenter(): BlankPresenter = BlankPresenter()
    override fun getLayoutId(): Int = R.layout.activity_agent_detail

    companion object {
        fun start(context: Context, bean: AgentInfoBean) {
            val intent = Intent(context, AgentDetailActivity::class.java)
            intent.putExtra("agentInfo", bean)
            context.startActivity(intent)
        }
    }


    override fun initView() {
        // The cast throws if the extra is missing or holds another type.
        val agentInfoBean = intent.getSerializableExtra("agentInfo") as AgentInfoBean
        findViewById<TextView>(R.id.tv_agent_detail_title).text = agentInfoBean.agentName
        findViewById<TextView>(R.id.tv_agent_detail_name).text = agentInfoBean.agentName
        findViewById<TextView>(R.id.tv_agent_detail_id).text = agentInfoBean.agentId
        // Only an agentType equal to PERSON_AUTH's value shows the personal label; any other
        // value, including null, shows the enterprise label.
        findViewById<TextView>(R.id.tv_agent_detail_type).text =
            if (agentInfoBean.agentType == AppEnum.PERSON_AUTH.value) AppEnum.PERSON_AUTH.desc else AppEnum.ENTERPRISE_AUTH.desc
        findViewById<TextView>(R.id.tv_agent_detail_tel).text = agentInfoBean.tel
        // authTime and lastLogin are shown as received, without the date-only conversion the list
        // applies.
        findViewById<TextView>(R.id.tv_agent_detail_auth_time).text = agentInfoBean.authTime
        findViewById<TextView>(R.id.tv_agent_detail_last_login).text = agentInfoBean.lastLogin
    }
}
