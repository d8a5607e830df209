/*
 * Lists direct-sales agents with their pending and settled check-bill amounts in a paged list,
 * filtered by the search box. The search button sorts the trimmed text into either contactNo or
 * agentName and reloads. loadData sends both filters to queryCheckBillPayments. Tapping a row
 * opens CheckBillActivity for that agent.
 */
package com.quarevel.alliance.ui.agent

import kotlinx.android.synthetic.main.activity_direct_sales_agent_list.*

import app.contract.BillPaymentContract
import app.presenter.BillPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.model.bean.CheckBillAgentListBean
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.ui.wallet.CheckBillActivity


import java.util.regex.Pattern

class DirectSalesAgentCheckListActivity : BaseListActivity<BillPresenter>(), BillPaymentContract.View {
    override fun getLayoutId(): Int = R.layout.activity_direct_sales_agent_list
    private val adapter: BaseQuickAdapter<*, *> = AgentInfoAdapter()
    /**
     * At most one of contactNo and agentName is non-null after a search; both are null for an
     * empty search, which queries without a filter.
     */
    private var contactNo: String? = null
    private var agentName: String? = null
    override fun initPresenter(): BillPresenter = BillPresenter()
    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter
    override fun initView() {
        super.initView()
        tv_search.setOnClickListener {
            // A full mobile number searches by contact number, any other text by agent name
            val pattern = Pattern.compile("(13|14|15|16|17|18|19)\\d{9}$")
            // For example, "13812345678" (13 followed by nine digits) becomes contactNo. Any other
            // text, such as a 10-digit number or a name, becomes agentName.
            if (pattern.matcher(search).matches()) {
                contactNo = search
                agentName = null
            } else {
                if (search.isNotEmpty()) {
                    contactNo = null
                    agentName = search
                } else {
                    contactNo = null
                    agentName = null
                }
            }
            // start and isRefresh are reset before the load so the new filter is requested as a
            // fresh first page.
            start = 1
            isRefresh = true
            loadData(RequestPage())
        }
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItem(position) as CheckBillAgentListBean
            CheckBillActivity.start(this, data.agentId)
        }
    }

    /**
     * Read from the field on each access, so the value is the text at click time with outer spaces
     * removed.
     */
    private val search: String
        get() = et_auth_list_search.text.trim().toString()
    override fun loadData(page: RequestPage) {
        presenter.queryCheckBillPayments(contactNo, agentName, page)
    }

    class AgentInfoAdapter : BaseQuickAdapter<CheckBillAgentListBean, BaseViewHolder>(
        R.layout.item_direct_sales_agent,
        mutableListOf()
    ) {
        override fun convert(holder: BaseViewHolder, item: CheckBillAgentListBean) {
            holder.setText(R.id.tv_agent_name, item.agentName)
            holder.setText(R.id.tv_agent_tel, item.contactNo)
            // These labels are set on every bind because this row layout is shared with the goods
            // list.
            holder.setText(R.id.tv_due_in_goods_amount, "待结金额")
            holder.setText(R.id.tv_received_goods_amount, "已结金额")
            // The amounts are trimmed before display; the values shown here come from the assess
            // fields.
            holder.setText(R.id.tv_bill_un_pay_amount, item.assessUnpayAmount.trim())
            holder.setText(R.id.tv_bill_pay_amount, item.assessPayAmount.trim())
        }
    }
}
