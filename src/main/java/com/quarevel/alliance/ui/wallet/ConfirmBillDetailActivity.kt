/*
 * Shows a goods bill and its chosen allotment records for a final check, then asks
 * CreateBillPresenter to create the bill on confirmation. start packs the bill, agent id and
 * record list into the intent under "data", "agentId" and "list", and initView reads them back by
 * the same keys, so the bean and the list must both be Serializable. On success the presenter
 * calls onCreateBillSuccess, which opens the success screen and closes this one.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.contract.CreateBillContract
import app.presenter.CreateBillPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.BillAllotDetailBean
import com.quarevel.alliance.model.bean.GoodsBIllBean
import com.quarevel.alliance.model.bean.SuccessActivityBean

import kotlinx.android.synthetic.main.activity_confirm_goods_bill.*

import java.util.ArrayList

class ConfirmBillDetailActivity : BaseActivity<CreateBillPresenter>(), CreateBillContract.CreateBillView {

    companion object {
        fun start(context: Context, data: GoodsBIllBean, agentId: String?, list: ArrayList<BillAllotDetailBean>) {
            val intent = Intent(context, ConfirmBillDetailActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("agentId", agentId)
            intent.putExtra("list", list)
            context.startActivity(intent)
        }
    }

    private val adapter = TransferDetailListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_goods_bill
    }

    override fun initPresenter(): CreateBillPresenter {
        return CreateBillPresenter()
    }

    override fun initView() {
        val data = intent.getSerializableExtra("data") as GoodsBIllBean
        val agentId = intent.getStringExtra("agentId")
        val list = intent.getSerializableExtra("list") as ArrayList<BillAllotDetailBean>
        tv_create_time.text = data.createTime
        tv_all_amount.text = "￥${data.billTotalAmount}"
        tv_request_pay_amount.text = "￥${data.billUnpayAmount}"
        rv_allot_list.adapter = adapter
        rv_allot_list.layoutManager = LinearLayoutManager(this)
        adapter.setList(list)
        // The header is added after setList, so it sits above the records without being one of
        // them.
        adapter.addHeaderView(layoutInflater.inflate(R.layout.item_bill_transfer_detail_header,null))
        bt_cancel.setOnClickListener { finish() }
        bt_confirm.setOnClickListener {
            // ids keeps the list order. Each id is parsed with toInt, so a non-integer id throws
            // here, and a null agentId throws at the !! below. The amount sent is the bill's
            // unpaid amount.
            val ids =  IntArray(list.size)
            list.forEachIndexed { index, billAllotDetailBean ->
                ids[index] = billAllotDetailBean.id.toInt()
            }
            presenter.createBill(agentId!!, data.billUnpayAmount, ids)
        }
    }

    override fun onCreateBillSuccess() {
        val successTitle = getString(R.string.create_success)
        val completeText = getString(R.string.complete)
        val successMessage = getString(R.string.create_success)
        val queryHint = getString(R.string.hint_bill_query)
        SuccessActivity.start(
            this, SuccessActivityBean(
                successTitle, false, completeText, successMessage, queryHint, null
            )
        )
        // finish removes this screen, so going back from the success screen skips it.
        finish()
    }

    class TransferDetailListAdapter :
        BaseQuickAdapter<BillAllotDetailBean, BaseViewHolder>(R.layout.item_bill_transfer_detail, ArrayList()) {

        override fun convert(holder: BaseViewHolder, item: BillAllotDetailBean) {
            holder.setText(R.id.tv_item_bill_id, item.id)
            holder.setText(
                R.id.tv_transfer_type, if (item.allotType == "2") "回拨" else "划拨"
            )
            holder.setText(R.id.tv_transfer_number, item.allotNum)
            // compareTo is used rather than equals, so "0.00" counts as zero. E.g. "12.5" shows as
            // "+12.5" in orange, while "0" or "-3" is shown as given. A non-numeric allotAmount
            // throws.
            if (item.allotAmount.toBigDecimal().compareTo("0".toBigDecimal()) > 0) {
                holder.setText(R.id.tv_goods_bill_amount, "+${item.allotAmount}")
                holder.setTextColor(
                    R.id.tv_goods_bill_amount, ContextCompat.getColor(context, R.color.color_FF8400)
                )
            } else {
                holder.setText(R.id.tv_goods_bill_amount, item.allotAmount)
            }
        }

    }
}
