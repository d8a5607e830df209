/*
 * Acts as the menu screen for a single agent, built from an AgentInfoBean passed in the launching
 * intent. initView reads that bean, shows the agent's name, id and phone, and registers this
 * activity as the click listener for every entry. onClick then opens the matching screen, passing
 * either the whole bean or only its agentId.
 */
package com.quarevel.alliance.ui.agent

import android.content.Context
import android.content.Intent
import android.view.View
import app.presenter.BlankPresenter
import app.util.ActivityInitHelper
import app.util.ClickUtils
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.ui.devices.DeviceListActivity
import com.quarevel.alliance.ui.policy.AgentProductPolicyActivity
import com.quarevel.alliance.ui.wallet.ArtificialVerificationActivity
import com.quarevel.alliance.ui.wallet.CreateGoodsBillActivity
import com.quarevel.alliance.ui.wallet.GoodsBillActivity
import kotlinx.android.synthetic.main.activity_agent_info.*

/**
 * 代理商系统
 */
class AgentInfoActivity : BaseActivity<BlankPresenter>(), View.OnClickListener {
    // Set once in initView from the intent extra; every click branch reads it, so it must be
    // assigned before any click can arrive.
    private lateinit var info: AgentInfoBean

    companion object {
        /**
         * The extra key here must match the one read in initView. Launching the screen any other
         * way leaves the extra missing.
         */
        fun start(context: Context, bean: AgentInfoBean) {
            val i = Intent(context, AgentInfoActivity::class.java)
            i.putExtra("agentInfo", bean)
            context.startActivity(i)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_agent_info

    override fun initPresenter() = BlankPresenter()

    override fun initView() {
        ActivityInitHelper.init(this)
        // If the "agentInfo" extra is missing, getSerializableExtra returns null and the cast to
        // the non-null AgentInfoBean throws, so the activity cannot start.
        info = intent.getSerializableExtra("agentInfo") as AgentInfoBean
        tv_agent_name.setOnClickListener(this)
        rl_agent_info.setOnClickListener(this)
        tv_operating_reports.setOnClickListener(this)
        tv_product_policy.setOnClickListener(this)
        tv_device_manage.setOnClickListener(this)
        tv_loans_bill.setOnClickListener(this)
        tv_create_bill.setOnClickListener(this)
        tv_loan_verification.setOnClickListener(this)
        tv_deduction_configuration.setOnClickListener(this)
        tv_back.setOnClickListener(this)

        tv_agent_name.text = info.agentName
        tv_agent_id.text = "编号:  ${info.agentId}"
        tv_agent_tel.text = "手机号:  ${info.tel}"

    }

    override fun onClick(v: View) {
        // Ignores taps that ClickUtils treats as too quick, so a double tap cannot open the same
        // screen twice.
        if (!ClickUtils.isFastClick(v)) {
            when (v.id) {
                R.id.tv_back -> finish()
                // The detail and earnings-report screens receive the full bean; the other
                // destinations need only the agent id.
                R.id.rl_agent_info -> AgentDetailActivity.start(this, info)
                R.id.tv_product_policy -> AgentProductPolicyActivity.start(this, info.agentName, info.agentId)
                R.id.tv_deduction_configuration -> ConfigurationDeductionsActivity.start(this, info.agentId)
                R.id.tv_loan_verification -> ArtificialVerificationActivity.start(this, info.agentId)
                R.id.tv_loans_bill -> GoodsBillActivity.start(this, info.agentId)
                R.id.tv_create_bill -> CreateGoodsBillActivity.start(this, info.agentId)
                R.id.tv_operating_reports -> EarningReportActivity.start(this, info)
                R.id.tv_device_manage -> DeviceListActivity.start(this, info.agentId)
            }
        }
    }


}
