/*
 * Shows one goods bill: the header fields come from the GoodsBIllBean passed in by start(), and
 * the bill's transfer records are fetched by id through the presenter and listed below them.
 * initView binds the bean's fields, attaches the adapter, asks the presenter for the details, then
 * adds a header row. The presenter's answer arrives in onQueryGoodsBillDetailSuccess, which
 * replaces the adapter's rows.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.contract.GoodsBillDetailContract
import app.presenter.BillDetailPresenterImpl

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.BillDetailBean
import com.quarevel.alliance.model.bean.GoodsBIllBean

import java.math.BigDecimal

class BillDetailActivity :
        BaseActivity<BillDetailPresenterImpl>(), GoodsBillDetailContract.View {
    override fun getLayoutId(): Int = R.layout.activity_bill_detail

    /**
     * Binds each transfer record to one row; allotType "2" picks one transfer label, and every
     * other value, null included, picks the other.
     */
    class TransferDetailListAdapter :
            BaseQuickAdapter<BillDetailBean, BaseViewHolder>(
                    R.layout.item_bill_transfer_detail, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: BillDetailBean) {
            holder.run {
                setText(R.id.tv_item_bill_id, item.id)
                setText(R.id.tv_transfer_type, if (item.allotType == "2") "回拨" else "划拨")
                setText(R.id.tv_transfer_number, item.allotNum)
                // allotAmount is compared as a BigDecimal, so "12.50" counts as positive and shows
                // as "+12.50" in the highlight color, while "0" or "-3" show as given in the
                // layout's own color.
                if (BigDecimal(item.allotAmount).compareTo(BigDecimal("0")) > 0) {
                    setText(R.id.tv_goods_bill_amount, "+${item.allotAmount}")
                    setTextColor(
                            R.id.tv_goods_bill_amount,
                            ContextCompat.getColor(context, R.color.color_FF8400)
                    )
                } else {
                    setText(R.id.tv_goods_bill_amount, item.allotAmount)
                }
            }
        }
    }

    override fun initPresenter(): BillDetailPresenterImpl {
        return BillDetailPresenterImpl()
    }

    private val adapter = TransferDetailListAdapter()
    override fun initView() {
        // The cast needs the "data" extra that start() puts, so this screen must be opened through
        // start().
        val data = intent.getSerializableExtra("data") as GoodsBIllBean
        findViewById<TextView>(R.id.tv_bill_id).text = data.id
        findViewById<TextView>(R.id.tv_create_time).text = data.createTime
        findViewById<TextView>(R.id.tv_bill_total_amount).text = "￥${data.billTotalAmount}"
        findViewById<TextView>(R.id.tv_bill_unpay_amount).text = "￥${data.billUnpayAmount}"
        findViewById<RecyclerView>(R.id.rv_transfer_detail).also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this)
        }
        presenter.queryGoodsBillDetail(data.id)
        // The header is kept apart from the data rows, so a later setList replaces the records
        // under it without removing it.
        adapter.addHeaderView(
                layoutInflater.inflate(R.layout.item_bill_transfer_detail_header, null)
        )
    }

    override fun onQueryGoodsBillDetailSuccess(list: ArrayList<BillDetailBean>) {
        adapter.setList(list)
    }

    companion object {
        fun start(context: Context, data: GoodsBIllBean) {
            val intent = Intent(context, BillDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}
