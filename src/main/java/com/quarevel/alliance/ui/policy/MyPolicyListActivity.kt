/*
 * Shows a paged list of the agent's policies, each row giving only the policy name.
 * BaseListActivity calls loadData with the page to fetch, and this screen passes that page to
 * PolicyPresenter.queryAgentPolicy with a null first argument. Tapping a row opens
 * ProductPolicyConfigureActivity with that row's PolicyInfoBean.
 */
package com.quarevel.alliance.ui.policy

import app.contract.AgentPolicyContract
import app.presenter.PolicyPresenter
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.network.common.RequestPage
import java.util.ArrayList

class MyPolicyListActivity : BaseListActivity<PolicyPresenter>(),
    AgentPolicyContract.AgentPolicyView {
    override fun getLayoutId(): Int = R.layout.activity_my_policy_list

    override fun initPresenter()=PolicyPresenter()

    /**
     * The adapter is one field, so getAdapter always returns the same instance that the click
     * listener is attached to.
     */
    private val adapter: BaseQuickAdapter<*, *> =PolicyListAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    override fun initView() {
        // The base list setup runs first. The item click listener is added afterwards.
        super.initView()
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick(view)){
                return@setOnItemClickListener
            }
            // The cast holds because PolicyListAdapter only holds PolicyInfoBean items.
            val data=adapter.getItem(position) as PolicyInfoBean
            // Only the policy is passed on; the first two arguments are null.
            ProductPolicyConfigureActivity.start(this, null, null, data)
        }
    }

    override fun loadData(page: RequestPage) {
        presenter.queryAgentPolicy(null, page)
    }

    override fun onOpenAgentPolicySuccess(data: PolicyInfoBean) {

    }

    class PolicyListAdapter: BaseQuickAdapter<PolicyInfoBean, BaseViewHolder>(R.layout.item_product_policy, ArrayList()){
        override fun convert(holder: BaseViewHolder, item: PolicyInfoBean) {
            holder.setText(R.id.tv_policy_name,item.policyName)
        }
    }

}
