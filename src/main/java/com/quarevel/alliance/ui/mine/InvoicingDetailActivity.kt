/*
 * Shows one invoicing record, received whole as the Serializable "data" extra, with its time,
 * state and amount at the top. It then asks the presenter for the withdrawal orders of that
 * record's month. The orders arrive in onQueryInvoiceWithdrawOrdersSuccess and are listed by the
 * nested adapter.
 */
package com.quarevel.alliance.ui.mine

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.InvoiceRecordBean
import com.quarevel.alliance.model.bean.InvoiceWithdrawOrderBean

import app.contract.InvoiceWithdrawContract
import app.presenter.InvoiceWithdrawPresenterImpl
import app.mask.DateUtil

/**
 * 开票详情
 */
class InvoicingDetailActivity : BaseActivity<InvoiceWithdrawPresenterImpl>(),
    InvoiceWithdrawContract.View {

    override fun getLayoutId(): Int = R.layout.activity_invoicing_detail

    /**
     * Created with the activity and attached to the RecyclerView in initView, before any orders
     * can arrive.
     */
    private val adapter = InvoicingDetailOrderListAdapter()

    override fun initPresenter(): InvoiceWithdrawPresenterImpl {
        return InvoiceWithdrawPresenterImpl()
    }

    override fun initView() {

        // A hard cast, so the extra must have been put in by start with an InvoiceRecordBean.
        val data = intent.getSerializableExtra("data") as InvoiceRecordBean

        findViewById<RecyclerView>(R.id.rv_order_list).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        findViewById<TextView>(R.id.tv_invoicing_record_time).text = data.dateTime

        // State "0" shows 待开票 and "1" shows 已开票; any other value leaves the text empty.
        findViewById<TextView>(R.id.tv_audit_status).text = when (data.state) {
            "0" -> "待开票"
            "1" -> "已开票"
            else -> ""
        }


        findViewById<TextView>(R.id.tv_amount).text = data.amount

        // The orders are asked for by the record's month: "2024-01-05 10:00:00" asks for "2024-01".
        presenter.queryInvoiceWithdrawOrders(DateUtil.convertDateFormat(data.dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM")!!)
    }


    /**
     * setList replaces the adapter's whole list with the orders for the month.
     */
    override fun onQueryInvoiceWithdrawOrdersSuccess(orders: ArrayList<InvoiceWithdrawOrderBean>) {
        adapter.setList(orders)
    }


    /**
     * Binds one withdrawal order per row into item_everyday_withdraw, with an empty list until
     * setList is called.
     */
    class InvoicingDetailOrderListAdapter :
        BaseQuickAdapter<InvoiceWithdrawOrderBean, BaseViewHolder>(
            R.layout.item_everyday_withdraw,
            ArrayList()
        ) {
        override fun convert(holder: BaseViewHolder, item: InvoiceWithdrawOrderBean) {
            holder.setText(R.id.tv_wallet_name, item.withdrawWallet)
            holder.setText(R.id.tv_wallet_time, item.withdrawTime)
            // The amount is shown as an outflow by prefixing a minus sign, so "100.00" is shown as
            // "-100.00".
            holder.setText(R.id.tv_withdraw_amount, "-${item.amount}")
            // Statuses "0" and "4" both read 结算中; unknown statuses show no text.
            holder.setText(
                R.id.tv_withdraw_status,
                when (item.status) {
                    "0" -> "结算中"
                    "1" -> "结算成功"
                    "2" -> "结算失败"
                    "3" -> "出款退回"
                    "4" -> "结算中"
                    else -> ""
                }
            )

            // Status "1" uses color_1FA300, "2" and "3" share color_FF3347, and "0", "4" and any
            // other status are black.
            holder.setTextColor(
                R.id.tv_withdraw_status,
                when (item.status) {
                    "0" -> ContextCompat.getColor(context, R.color.black)
                    "1" -> ContextCompat.getColor(context, R.color.color_1FA300)
                    "2" -> ContextCompat.getColor(context, R.color.color_FF3347)
                    "3" -> ContextCompat.getColor(context, R.color.color_FF3347)
                    "4" -> ContextCompat.getColor(context, R.color.black)
                    else -> ContextCompat.getColor(context, R.color.black)
                }
            )
        }
    }

    companion object {
        /**
         * The record is put whole under "data", the key initView casts back.
         */
        fun start(context: Context, data: InvoiceRecordBean) {
            val intent = Intent(context, InvoicingDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }


}
