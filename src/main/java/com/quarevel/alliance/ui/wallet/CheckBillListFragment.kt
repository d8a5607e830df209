/*
 * Lists one agent's assessment bill records in pages, as a page of the bill pager. The base list
 * class asks for data through loadData with a RequestPage, and loadData passes the page to the
 * presenter together with agentId. agentId comes from the fragment arguments set by start().
 * Tapping a row opens CheckBillDetailActivity with that row's bean.
 */
package com.quarevel.alliance.ui.wallet

import android.os.Bundle
import android.view.View

import app.contract.CheckBillListContract
import app.presenter.CheckBillPresenter
import app.util.ClickUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.model.bean.CheckBillListBean
import com.quarevel.alliance.network.common.RequestPage

class CheckBillListFragment : BaseListFragment<CheckBillPresenter>(), CheckBillListContract.View {
    /**
     * This stays null until initView reads the arguments. It is also null when start() was given
     * null.
     */
    private var agentId: String? = null

    override fun initPresenter(): CheckBillPresenter = CheckBillPresenter()

    override fun attachLayoutId(): Int = R.layout.fragment_goods_bill_list

    /**
     * The adapter is built when the fragment is constructed, so getAdapter can return it before
     * initView runs.
     */
    private val adapter = CheckBillListAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    override fun initView(view: View) {
        // agentId is read before super.initView so that it is already set if the base setup
        // triggers the first load.
        agentId = arguments?.getString("agentId")
        super.initView(view)
        // When ClickUtils.isFastClick returns true, the tap is dropped and no detail screen opens.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick(view)) return@setOnItemClickListener
            // The cast is needed because the listener gets the adapter as a star-projected
            // BaseQuickAdapter.
            val bean = adapter.getItem(position) as CheckBillListBean
            CheckBillDetailActivity.start(requireContext(), bean)
        }
    }

    override fun loadData(page: RequestPage) {
        mPresenter.queryCheckBillPage(agentId, page)
    }

    /**
     * The list starts as an empty mutable list, which the base list class fills with data.
     */
    class CheckBillListAdapter : BaseQuickAdapter<CheckBillListBean, BaseViewHolder>(R.layout.item_check_bill, mutableListOf()) {
        public override fun convert(holder: BaseViewHolder, item: CheckBillListBean) {
            val assessTypeLabel = when (item.assessmentType) {
                "01" -> "未激活考核"
                "02" -> "未绑定考核"
                "03" -> "伪激活考核"
                else -> ""
            }
            holder.setText(R.id.tv_check_bill_status, assessTypeLabel)
            holder.setText(R.id.tv_check_bill_order_id, item.id)
            holder.setText(R.id.tv_check_bill_time, item.createTime)
            // The amount is shown with a leading plus sign. For example, a deductAmount of "12.50"
            // shows as "+12.50".
            holder.setText(R.id.tv_check_bill_amount, "+" + item.deductAmount)
        }
    }

    companion object {
        /**
         * The id goes into the arguments Bundle, which Android keeps when it recreates the
         * fragment.
         */
        fun start(agentId: String?): CheckBillListFragment {
            return CheckBillListFragment().apply {
                arguments = Bundle().apply {
                    putString("agentId", agentId)
                }
            }
        }
    }
}
