/*
 * Shows the header fields of one transfer record passed in as a Serializable extra, then loads
 * that transfer's devices into a list. The allotType branch sets the title and direction labels. A
 * non-null recvType then hides those labels and overrides the title, so the second block must run
 * after the first. The presenter's header view is attached before the device query starts, and
 * onTransferDevDetail fills the rows when results arrive.
 */
package com.quarevel.alliance.ui.devices

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.contract.TransferDevContract
import app.presenter.TransferDevPresenterImpl

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.AllotDetailListBean
import com.quarevel.alliance.model.bean.TransferDevDetailBean

class AllotDetailActivity : BaseActivity<TransferDevPresenterImpl>(), TransferDevContract.View {
    override fun getLayoutId() = R.layout.activity_allot_detaill

    override fun initPresenter() = TransferDevPresenterImpl()

    private val adapter = AllotDetailListAdapter()

    override fun initView() {
        // start writes this extra, and the cast needs it present as an AllotDetailListBean.
        var data = intent.getSerializableExtra("data") as AllotDetailListBean
        findViewById<TextView>(R.id.tv_allot_detail_order_id).text = data.id
        findViewById<TextView>(R.id.tv_allot_detail_order_time).text = data.allotTime
        // allotType "1" or "2" picks the labels, and any other value keeps the layout's text. Both
        // branches show the in-agent as name(id): name "A" with id "42" gives "A(42)".
        when (data.allotType) {
            "1" -> {
                findViewById<TextView>(R.id.tv_title_name).text = "划拨详情"
                findViewById<TextView>(R.id.tv_allot_detail_agent_title).text = "划拨"
                findViewById<TextView>(R.id.tv_allot_detail_agent_name_title).text = "划拨给"
                findViewById<TextView>(R.id.tv_allot_detail_agent_name).text = data.inAgentName + "(${data.inAgentId})"
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_title_name).text = "回拨详情"
                findViewById<TextView>(R.id.tv_allot_detail_agent_title).text = "回拨"
                findViewById<TextView>(R.id.tv_allot_detail_agent_name_title).text = "回拨来源"
                findViewById<TextView>(R.id.tv_allot_detail_agent_name).text = data.inAgentName + "(${data.inAgentId})"
            }
        }
        // Received/returned records hide the transfer-direction fields
        if (data.recvType != null) {
            findViewById<TextView>(R.id.tv_allot_detail_agent_name_title).visibility = View.GONE
            findViewById<TextView>(R.id.tv_allot_detail_agent_title).visibility = View.GONE
            findViewById<TextView>(R.id.tv_allot_detail_type_title).visibility = View.GONE
            // Runs after the allotType block, so this title wins for received or returned records.
            // recvType values other than "1" or "2" keep the title that the allotType block set.
            when (data.recvType) {
                "1" -> {
                    findViewById<TextView>(R.id.tv_title_name).text = "接收详情"

                }
                "2" -> {
                    findViewById<TextView>(R.id.tv_title_name).text = "退货详情"
                }
            }
        }
        // Brand, product and policy are each trimmed and joined with hyphens.
        findViewById<TextView>(R.id.tv_allot_detail_policy).text = data.brandName.trim() + "-" + data.produceName.trim() + "-" +data.policyName.trim()
        findViewById<TextView>(R.id.tv_allot_detail_number).text = data.allotNum + "台"
        // allotAmount is shown as given after the currency sign, with no number formatting.
        findViewById<TextView>(R.id.tv_allot_detail_amount).text = "￥" + data.allotAmount
        findViewById<RecyclerView>(R.id.rv_allot_detail_list).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_allot_detail_list).layoutManager = LinearLayoutManager(this)
        // The header is added once here; setList in onTransferDevDetail replaces only the data
        // rows, so the header stays above them.
        adapter.addHeaderView(presenter.createDetailHeader(this))
        presenter.queryTransferDevDetail(data.id)

    }

    class AllotDetailListAdapter :
        BaseQuickAdapter<TransferDevDetailBean, BaseViewHolder>(R.layout.item_bill_transfer_detail, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: TransferDevDetailBean) {
            holder.setText(R.id.tv_item_bill_id, item.ksnNo)
            holder.setText(R.id.tv_transfer_type, item.deviceTypeCode)
            holder.setText(R.id.tv_transfer_number, item.deviceNetworkType)
            holder.setText(R.id.tv_goods_bill_amount, item.name)
        }

    }

    companion object {
        /**
         * Called from AllotAcceptListFragment; the bean travels as the Serializable "data" extra
         * that initView reads back.
         */
        fun start(context: Context, data: AllotDetailListBean) {
            context.startActivity(Intent(context, AllotDetailActivity::class.java).apply {
                putExtra("data", data)
            })
        }
    }

    override fun onTransferDevDetail(list: ArrayList<TransferDevDetailBean>) {
        // Replaces the whole list on each result, so repeated results do not append.
        adapter.setList(list)
    }
}
