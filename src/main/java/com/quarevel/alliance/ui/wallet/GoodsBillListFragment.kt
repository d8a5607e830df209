/*
 * Shows a paged list of goods bills for the agentId held in the fragment's arguments, and opens
 * BillDetailActivity for a tapped bill. The start factory stores agentId in the arguments,
 * initView reads it back, and every loadData call passes it with the requested page to
 * queryGoodsBillPage.
 */
package com.quarevel.alliance.ui.wallet

import android.os.Bundle
import android.view.View
import app.contract.GoodsBillListContract
import app.presenter.GoodsBillListPresenter
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.model.bean.GoodsBIllBean
import com.quarevel.alliance.network.common.RequestPage
import java.util.ArrayList

class GoodsBillListFragment:BaseListFragment<GoodsBillListPresenter>(), GoodsBillListContract.View {
    override fun initPresenter(): GoodsBillListPresenter = GoodsBillListPresenter()
    override fun attachLayoutId(): Int = R.layout.fragment_goods_bill_list
    private val adapter: BaseQuickAdapter<*, *> = GoodsBilAdapter()
    private  var agentId: String? =null
    override fun initView(view: View) {
        // agentId is read before super.initView, so it is set before the base setup runs; a
        // missing or null argument leaves it null.
        agentId = arguments?.getString("agentId")
        super.initView(view)
        // Tapping a row passes that bill to BillDetailActivity, unless ClickUtils reports a fast
        // repeated click.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick(view)) return@setOnItemClickListener
            val item = adapter.getItem(position) as GoodsBIllBean
            BillDetailActivity.start(requireContext(), item)
        }
    }
    override fun loadData(page: RequestPage) {
        // agentId is forwarded as it is, null included.
        mPresenter.queryGoodsBillPage(agentId,page)
    }
    class GoodsBilAdapter : BaseQuickAdapter<GoodsBIllBean, BaseViewHolder>(
        R.layout.item_goods_bill, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: GoodsBIllBean) {
            holder.setText(R.id.tv_goods_bill_order_id,item.id)
            holder.setText(R.id.tv_goods_bill_time,item.createTime)
            // The total amount is shown with a leading plus sign; the bill id and creation time
            // are shown as plain text.
            holder.setText(R.id.tv_goods_bill_amount,"+${item.billTotalAmount}")
        }
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    companion object {
        /**
         * Builds the fragment with agentId in its arguments Bundle, which Android restores when it
         * recreates the fragment, unlike a constructor parameter.
         */
        fun start( agentId:String?): GoodsBillListFragment {
            return GoodsBillListFragment().apply {
                arguments = Bundle().apply {
                    putString("agentId", agentId)
                }
            }
        }
    }
}
