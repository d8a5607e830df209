/*
 * Shows one agent's product policies as a paged list, loaded through `loadData` with the agent id
 * taken from the launching intent. When an item is tapped, a policy whose `openStatus` is "0" is
 * first opened through the presenter. `onOpenAgentPolicySuccess` then starts the configuration
 * screen with the returned policy. Any other policy goes straight to that screen.
 */
package com.quarevel.alliance.ui.policy

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ClickUtils
import app.contract.AgentPolicyContract
import app.presenter.PolicyPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.network.common.RequestPage

class AgentProductPolicyActivity : BaseListActivity<PolicyPresenter>(), AgentPolicyContract.AgentPolicyView {
    private val layoutId: Int = R.layout.activity_agent_policy
    private val adapter: BaseQuickAdapter<*, *> = PolicyListAdapter()
    private var agentId: String = ""
    private var agentName: String = ""

    companion object {
        fun start(context: Context, agentName: String?, agentID: String?) {
            Intent(context, AgentProductPolicyActivity::class.java).also {
                it.putExtra("agentName", agentName)
                it.putExtra("agentId", agentID)
                context.startActivity(it)
            }
        }
    }


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter(): PolicyPresenter {
        return PolicyPresenter()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun initView() {
        // A missing extra becomes the text "null", because `toString` is called on a nullable
        // value.
        agentId = intent.getStringExtra("agentId").toString()
        agentName = intent.getStringExtra("agentName").toString()
        // The extras are read before the base setup, so `agentId` is set before anything the base
        // class starts.
        super.initView()

        findViewById<TextView>(R.id.company_name).text = agentName
        getAdapter().setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isFastClick(view)) {
                val item = adapter.getItem(position) as PolicyInfoBean
                // An unopened policy is opened first; the configuration screen follows from the
                // success callback.
                if (item.openStatus == "0") {
                    presenter.openAgentPolicy(agentId, item)
                } else {
                    ProductPolicyConfigureActivity.start(this, agentName, agentId, item)
                }
            }
        }
    }

    override fun loadData(page: RequestPage) {
        presenter.queryAgentPolicy(agentId, page)
    }

    override fun onOpenAgentPolicySuccess(data: PolicyInfoBean) {
        // The screen gets the policy returned by the open call, not the tapped list item.
        ProductPolicyConfigureActivity.start(this, agentName, agentId, data)
    }

    class PolicyListAdapter :
        BaseQuickAdapter<PolicyInfoBean, BaseViewHolder>(R.layout.item_product_policy, mutableListOf()) {
        override fun convert(holder: BaseViewHolder, item: PolicyInfoBean) {
            holder.setText(R.id.tv_policy_name, item.policyName)
            // An `openStatus` other than "0" or "1" leaves the label text and colour as they were.
            item.openStatus.also {
                if (it == "0") {
                    holder.setText(R.id.tv_policy_configuration, "未配置")
                    holder.setTextColor(R.id.tv_policy_configuration, ContextCompat.getColor(context, R.color.black))
                } else if (it == "1") {
                    holder.setText(R.id.tv_policy_configuration, "已配置")
                    holder.setTextColor(R.id.tv_policy_configuration, ContextCompat.getColor(context, R.color.color_FF8400))
                }
            }
        }

    }
}
