/*
 * Lists the invoicing records passed in the "record" extra, with no presenter query, and shows a
 * no-data panel when the list is missing or empty. Each row shows the record's month, amount,
 * state and full time. Tapping a row opens InvoicingDetailActivity with that record.
 */
package com.quarevel.alliance.ui.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.presenter.BlankPresenter
import app.mask.DateUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.InvoiceRecordBean

/**
 * 开票记录
 */
class InvoicingRecordActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_invoicing_record

    private val adapter = InvoicingRecordAdapter()

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun initView() {

        // The safe cast gives null instead of throwing when the extra is missing or of another
        // type.
        @Suppress("UNCHECKED_CAST") val data =
            intent.getSerializableExtra("record") as? ArrayList<InvoiceRecordBean>

        adapter.setList(data)

        // The panel is only ever made visible here and is never hidden again, since the list is
        // set once.
        if (data == null || data.size == 0) {
            findViewById<RelativeLayout>(R.id.rl_no_data).visibility = View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.rv_list).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }


        // The lambda's adapter and data shadow the outer ones; the clicked item is taken from the
        // adapter by position.
        adapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as InvoiceRecordBean

            InvoicingDetailActivity.start(this, data)
        }

    }

    class InvoicingRecordAdapter :
        BaseQuickAdapter<InvoiceRecordBean, BaseViewHolder>(
            R.layout.item_invoicing_record,
            ArrayList()
        ) {
        override fun convert(holder: BaseViewHolder, item: InvoiceRecordBean) {

            // Reformats the record time to its month, for example "2024-01-05 10:00:00" becomes
            // "2024年01月".
            val recordTime = DateUtil.convertDateFormat(
                item.dateTime,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy年MM月"
            )
            holder.setText(R.id.tv_invoicing_date, recordTime)
            holder.setText(R.id.tv_invoicing_amount, "开票金额: ${item.amount}")

            holder.setText(
                R.id.tv_invoicing_state, when (item.state) {
                    "0" -> "待开票"
                    "1" -> "已开票"
                    else -> ""
                }
            )

            // The color follows the state: "0" uses color_FF3347, "1" uses color_1FA300, and
            // anything else is black.
            holder.setTextColor(
                R.id.tv_invoicing_state,
                ContextCompat.getColor(
                    context,
                    when (item.state) {
                        "0" -> R.color.color_FF3347
                        "1" -> R.color.color_1FA300
                        else -> R.color.black
                    }
                )
            )

            // Next to the month header, the row also shows the full unformatted time.
            holder.setText(R.id.tv_invoicing_date_time, item.dateTime)

        }
    }

    companion object {
        /**
         * A null list is accepted and leads to the no-data panel.
         */
        fun start(context: Context, data: ArrayList<InvoiceRecordBean>?) {
            val intent = Intent(context, InvoicingRecordActivity::class.java)
            intent.putExtra("record", data)
            context.startActivity(intent)
        }
    }
}
