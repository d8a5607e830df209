/*
 * Shows a paged list of transfer records whose kind comes from a type string in the fragment's
 * arguments. The type goes to the presenter with each page request. Tapping a row opens
 * AllotDetailActivity with that row's bean. Instances are built through start, so the type
 * argument is present.
 */
package com.quarevel.alliance.ui.devices

import android.os.Bundle
import android.view.View

import app.util.ClickUtils
import app.contract.RecvTransferContract
import app.presenter.RecvTransferPresenterImpl

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.model.bean.AllotDetailListBean
import com.quarevel.alliance.network.common.RequestPage

class AllotAcceptListFragment : BaseListFragment<RecvTransferPresenterImpl>(), RecvTransferContract.View {
    override fun initPresenter(): RecvTransferPresenterImpl {
        return RecvTransferPresenterImpl()
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_allot_list
    }

    private val adapter: BaseQuickAdapter<*, *> = AllotDetailListAdapter()

    /**
     * Defaults to TRANSFER and is replaced from the arguments in initView.
     */
    private var type = TRANSFER

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun initView(view: View) {
        // start stores the type with putSerializable, and getString can read it back because the
        // stored value is a String. It is set before super.initView(view), so it is in place
        // before the base list setup runs.
        type = arguments?.getString("type", TRANSFER).toString()
        super.initView(view)
        getAdapter().setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isFastClick(view)) {
                var data = adapter.getItem(position) as AllotDetailListBean
                AllotDetailActivity.start(requireContext(), data)
            }

        }
    }

    override fun loadData(requestPage: RequestPage) {
        // Sends type unchanged, so the presenter gets "1" or "2" as defined in the companion.
        mPresenter.queryRecvTransferPage(type,requestPage)
    }

    companion object {
        const val TRANSFER = "1"
        const val CALLBACK = "2"
        /**
         * Factory that attaches the type argument; pass TRANSFER or CALLBACK.
         */
        fun start(type: String): AllotAcceptListFragment {
            var fragment = AllotAcceptListFragment()
            var bundle = Bundle()
            bundle.putSerializable("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    class AllotDetailListAdapter :
        BaseQuickAdapter<AllotDetailListBean, BaseViewHolder>(R.layout.item_allot_accept_detail, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: AllotDetailListBean) {
            holder.setText(
                R.id.tv_accept_order_id,
                (if (item.recvType == "1") "接收单号" else "退货单号") + ": " + item.id
            )
            holder.setText(R.id.tv_accept_time, "时间: " + item.allotTime)
            holder.setText(R.id.tv_accept_number, "数量: " + item.allotNum + "台")
            holder.setText(
                R.id.tv_accept_policy,
                "政策: ${item.brandName + "-" + item.produceName.trim() + "-" + item.policyName}"
            )
        }

    }
}
