/*
 * Lists deduction records for one agent on a single day, and lets the user change that day through
 * a date picker. The agent id comes from the arguments bundle built by start. The date field holds
 * the chosen day as yyyy-MM-dd, and loadData sends both to the presenter, using that date as the
 * start and the end of the range. Confirming a new date resets the base list's paging fields and
 * reloads from a fresh RequestPage. Tapping a row opens the detail screen for that record.
 */
package com.quarevel.alliance.ui.wallet

import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.contract.TransactionQueryContract
import app.presenter.DeductionDetailPresenter
import app.mask.DateUtil
import app.util.ClickUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.model.bean.DeductionDetailBean
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.widget.dialog.DatePickerDialog

/**
 * Lists an agent's deduction records for a date picked by the user.
 */
class DeductionDetailFragment : BaseListFragment<DeductionDetailPresenter>(), TransactionQueryContract.TransactionQueryView {
    /**
     * Filled from the "agentId" argument in initView; it stays null if the fragment has no
     * arguments or the key is absent.
     */
    private var agentId: String? = null
    private val adapter: BaseQuickAdapter<*, *> = DeductionDetailAdapter()
    /**
     * Starts as today's date and is replaced with the picked day, formatted as yyyy-MM-dd, each
     * time the picker is confirmed.
     */
    var date = DateUtil.getCurrentDate()

    companion object {
        // Stores the id under the same "agentId" key that initView reads back, and stores a null
        // id as it is.
        fun start(agentId: String?): DeductionDetailFragment {
            val fragment = DeductionDetailFragment()
            val bundle = Bundle()
            bundle.putString("agentId", agentId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initPresenter() = DeductionDetailPresenter()

    override fun attachLayoutId() = R.layout.fragment_goods_bill_list

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    override fun initView(view: View) {
        // Read before super.initView, so the id is already set when the base setup runs.
        agentId = arguments?.getString("agentId")
        super.initView(view)
        getAdapter().setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isFastClick(view)) {
                val data: DeductionDetailBean = adapter.getItem(position) as DeductionDetailBean
                DeductionDetailActivity.start(requireContext(), data)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_item_bill_date).visibility = View.VISIBLE
        // The label starts on today's date in the long display format, which matches the initial
        // value of date.
        requireView().findViewById<TextView>(R.id.tv_item_bill_date).text = DateUtil.getCurrentChineseDate()
        requireView().findViewById<TextView>(R.id.tv_item_bill_date).setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                val dialog = DatePickerDialog.create(requireContext())
                    .setDisplayTypes(0, 1, 2)
                    .setTitle("选择日期")
                    .setCancelable(false)
                    .setTouchHideable(true)
                    .setShowTime(false)
                    .setShowSeconds(false)
                    .setConfirmButton(getString(R.string.confirm)) {
                        // it is the picked timestamp: the query uses the yyyy-MM-dd form and the
                        // label uses the longer display form.
                        date = DateUtil.formatTimestamp(it, "yyyy-MM-dd")
                        requireView().findViewById<TextView>(R.id.tv_item_bill_date).text =
                            DateUtil.formatTimestamp(it, "yyyy年MM月dd日")
                        // Moves paging back to the first page in refresh mode before the reload
                        // for the new date.
                        start = 1
                        isRefresh = true
                        loadData(RequestPage())
                    }
                    .setCancelButton(getString(R.string.cancel)) {

                    }.build()
                dialog.show()
            }
        }
    }

    override fun loadData(page: RequestPage) {
        // The same date is both bounds of the range, so the query covers exactly one day; "P002"
        // and "1" are sent as fixed values.
        mPresenter.queryDeductionDetails(agentId,"P002","1",date,date,page)
    }

    class DeductionDetailAdapter : BaseQuickAdapter<DeductionDetailBean, BaseViewHolder>(
        R.layout.item_goods_bill,
        ArrayList()
    ) {
        override fun convert(holder: BaseViewHolder, item: DeductionDetailBean) {
            holder.setText(R.id.tv_goods_bill_order_id, item.remark)
            holder.setText(R.id.tv_goods_bill_time, item.createTime)
            // Every amount is shown with a leading "-", as a deduction, whatever text txnAmt
            // holds.
            holder.setText(R.id.tv_goods_bill_amount, "-" + item.txnAmt)
        }
    }
}
