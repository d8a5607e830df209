/*
 * Lists one agent's deduction records a day at a time, starting from the current date, with a date
 * picker to jump to another day. The date field is shared: loadData asks DeductionDetailPresenter
 * for that single day, onLoadDataSuccess steps it back once the day's pages run out so that later
 * pages reach earlier days, and a pick replaces it and resets paging through the inherited start
 * and isRefresh fields.
 */
package com.quarevel.alliance.ui.wallet

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import app.contract.TransactionQueryContract
import app.presenter.DeductionDetailPresenter
import app.util.ClickUtils
import app.mask.DateUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListFragment
import com.quarevel.alliance.model.bean.DeductionDetailBean
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage
import com.quarevel.alliance.widget.dialog.DatePickerDialog

import kotlinx.android.synthetic.main.fragment_goods_bill_list.view.*

import java.util.ArrayList

class CheckDeductionDetailFragment : BaseListFragment<DeductionDetailPresenter>(),
    TransactionQueryContract.TransactionQueryView {

    private val adapter = DeductionDetailAdapter()
    private var agentId: String? = null
    /**
     * Must stay a hyphenated year-month-day string, since onLoadDataSuccess splits it on "-" and
     * parses all three parts as Int.
     */
    var date = DateUtil.getCurrentDate()

    companion object {
        fun start(agentId: String?): CheckDeductionDetailFragment {
            val fragment = CheckDeductionDetailFragment()
            val bundle = Bundle()
            bundle.putString("agentId", agentId)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun initPresenter() = DeductionDetailPresenter()

    override fun attachLayoutId(): Int {
        return R.layout.fragment_goods_bill_list
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun initView(view: View) {
        super.initView(view)
        // agentId is set only here, so a query made before initView sends a null agent.
        agentId = arguments?.getString("agentId")
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isFastClick(view)) {
                val data = adapter.getItem(position) as DeductionDetailBean
                CheckDeductionDetailActivity.start(requireContext(), data)
            }
        }
        requireView().tv_item_bill_date.visibility = View.VISIBLE
        requireView().tv_item_bill_date.text = DateUtil.getCurrentChineseDate()
        requireView().tv_item_bill_date.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                val dialog = DatePickerDialog.create(requireContext())
                    .setDisplayTypes(0, 1, 2)
                    .setTitle("选择日期")
                    .setCancelable(false)
                    .setTouchHideable(true)
                    .setShowTime(false)
                    .setShowWeek(false)
                    .setConfirmButton(getString(R.string.confirm)) { time ->
                        date = DateUtil.formatTimestamp(time, "yyyy-MM-dd")
                        requireView().tv_item_bill_date.text = date
                        // Paging restarts on the chosen day: start returns to 1 and isRefresh is
                        // set before a fresh RequestPage is loaded.
                        start = 1
                        isRefresh = true
                        loadData(RequestPage())
                    }
                    .setCancelButton(getString(R.string.cancel)) {
                    }
                    .build()
                dialog.show()
            }
        }
    }

    override fun loadData(page: RequestPage) {
        // The same date is passed as both ends of the range, so each request covers one day;
        // "P004" and "3" pass through unchanged.
        mPresenter.queryDeductionDetails(agentId, "P004", "3", date, date, page)
    }

    override fun onLoadDataSuccess(obj: Any, page: ResponsePage) {
        // once every page of the current day is loaded, move on to the previous day
        if (start >= totalPages) {
            // E.g. once start reaches totalPages the date steps back a day, and a day with
            // totalPages 0 steps back at once. The change happens before super runs, so any later
            // loadData already asks for the earlier day.
            val split = date.split("-")
            date = DateUtil.getPreviousDay(split[0].toInt(), split[1].toInt(), split[2].toInt())
        }
        super.onLoadDataSuccess(obj, page)
    }

    class DeductionDetailAdapter :
        BaseQuickAdapter<DeductionDetailBean, BaseViewHolder>(R.layout.item_goods_bill, ArrayList()) {

        override fun convert(holder: BaseViewHolder, item: DeductionDetailBean) {
            // Every row shows the same fixed label and a black amount prefixed with "-", e.g.
            // txnAmt 25 shows as "-25".
            holder.setText(R.id.tv_goods_bill_order_id, "提现抵扣")
            holder.setText(R.id.tv_goods_bill_time, item.createTime)
            holder.setText(
                R.id.tv_goods_bill_amount, "-${item.txnAmt}"
            )
            holder.setTextColor(
                R.id.tv_goods_bill_amount, ContextCompat.getColor(context, R.color.black)
            )
        }

    }
}
