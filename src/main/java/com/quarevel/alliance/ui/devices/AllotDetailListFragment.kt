/*
 * Shows a paged list of transfer records whose kind comes from the "type" argument set by start,
 * defaulting to TRANSFER. The base list fragment calls loadData with a page, and loadData passes
 * the stored type and that page to the presenter's queryTransferPage. The nested adapter binds
 * each AllotDetailListBean into one row, and tapping a row opens AllotDetailActivity with that
 * bean.
 */
package com.quarevel.alliance.ui.devices

import android.os.Bundle
import android.view.View
import app.contract.TransferListContract
import app.presenter.TransferListPresenterImpl
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.model.bean.AllotDetailListBean
import com.quarevel.alliance.network.common.RequestPage
import java.util.ArrayList

/**
 * Description:划拨调拨流水列表
 */
class AllotDetailListFragment : BaseListFragment<TransferListPresenterImpl>() , TransferListContract.View{

    companion object {
        const val TRANSFER = "1"
        const val CALLBACK = "2"


        /**
         * Builds the fragment with the type stored under the "type" key, which initView later
         * reads back with getString; putSerializable accepts the String unchanged, so that read
         * works.
         */
        fun start(type:String): AllotDetailListFragment {
            val fragment = AllotDetailListFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("type",type )
            }
            return fragment
        }
    }

    private var type = TRANSFER
    private val adapter: BaseQuickAdapter<*, *> = AllotDetailListAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    override fun initPresenter(): TransferListPresenterImpl {
        return TransferListPresenterImpl()
    }

    override fun attachLayoutId(): Int {
        return  R.layout.fragment_allot_list
    }

    override fun initView(view: View) {
        // Read before super.initView runs, so type is already set if the base class starts a load
        // from there.
        type = arguments?.getString("type", TRANSFER).toString()
        super.initView(view)
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isFastClick(view)) {
                val data = adapter.getItem(position) as AllotDetailListBean
                AllotDetailActivity.start(requireContext(), data)
            }
        }
    }

    override fun loadData(page: RequestPage) {
        mPresenter.queryTransferPage(type,page)
    }

    /**
     * 调拨流水列表
     */
    class AllotDetailListAdapter :
        BaseQuickAdapter<AllotDetailListBean, BaseViewHolder>(
            R.layout.item_allot_detail,
            ArrayList()
        ) {
        override fun convert(holder: BaseViewHolder, item: AllotDetailListBean) {
            holder.setText(R.id.tv_allot_order_id, "调拨单号: ${item.id}")
            holder.setText(R.id.tv_allot_time, "时间: ${item.allotTime}")
            holder.setText(R.id.tv_allot_type, "数量: ${item.allotNum}台")
            holder.setText(
                R.id.tv_allot_policy,
                "政策: ${item.brandName}-${item.produceName.trim()}-${item.policyName}"
            )
            // An allotType of "2" labels the agent as the return source, and any other value, null
            // included, labels it as the receiver, e.g. "划拨给: name(id)".
            holder.setText(R.id.tv_allot_affiliation_agent,
                "${if (item.allotType=="2") "回拨来源" else "划拨给"}: ${item.inAgentName}(${item.inAgentId})")
        }
    }
}
