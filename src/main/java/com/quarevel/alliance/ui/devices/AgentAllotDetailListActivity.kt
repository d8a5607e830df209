/*
 * Lets the user pick allot records for one agent and hands the picks back to the calling screen.
 * The "agentId" extra drives the presenter query, and the nested adapter shows the loaded rows.
 * Each tap flips the row bean's check flag and adds the bean to selectList or removes it. The
 * count and BigDecimal sum of the selection are redrawn after every change. The done button
 * returns selectList as a RESULT_OK result and closes the screen.
 */
package com.quarevel.alliance.ui.devices

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import app.util.ClickUtils

import app.contract.AllotDetailContract
import app.presenter.AgentAllotDetailPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.model.bean.BillAllotDetailBean
import com.quarevel.alliance.network.common.RequestPage

import java.math.BigDecimal

class AgentAllotDetailListActivity : BaseListActivity<AgentAllotDetailPresenter>(), AllotDetailContract.View {

    private var agentId: String? = null

    override fun getLayoutId() = R.layout.activity_agent_allot_detail_list

    override fun initPresenter() = AgentAllotDetailPresenter()

    /**
     * Star-projected to match the return type of getAdapter; the rows are BillAllotDetailBean
     * items bound by AllotDetailListAdapter.
     */
    private val adapter: BaseQuickAdapter<*, *> = AllotDetailListAdapter()

    /**
     * Holds the same bean objects the adapter shows, so the click listener keeps each bean's check
     * flag and its membership here in step.
     */
    private val selectList = ArrayList<BillAllotDetailBean>()

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun initView() {
        isRefresh = false
        selectList.clear()
        // Read before super.initView so the id is already set when the base list setup runs.
        agentId = intent.getStringExtra("agentId")
        super.initView()

        findViewById<Button>(R.id.btn_select_done).setOnClickListener {
            // The result is sent only when ClickUtils.isFastClick reports false for this button.
            if (!ClickUtils.isFastClick(it)) {
                val intent = Intent().apply {
                    // The whole ArrayList goes into the intent as a Serializable under
                    // "selectList", so the caller reads it back under that key.
                    putExtra("selectList", selectList)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        // Tapping an item toggles its selection and refreshes the total
        getAdapter().setOnItemClickListener { adapter, view, position ->
            var item = adapter.getItem(position) as BillAllotDetailBean
            if (item.check) {
                item.check = false
                selectList.remove(item)
            } else {
                item.check = true
                selectList.add(item)
            }
            setSelectAmount()
            adapter.notifyDataSetChanged()

        }
        setSelectAmount()
        adapter.addFooterView(View.inflate(this, R.layout.footer_view, null))
    }

    private fun setSelectAmount() {
        // Starts from zero, so an empty selection shows a count of 0 and a sum of 0.
        var amount = BigDecimal("0")
        selectList.forEach {
            // Example: picks with allotAmount "100.50" and "20" give a count of 2 and an amount of
            // 120.50, and both are passed to the format string.
            amount = amount.add(BigDecimal(it.allotAmount))
        }
        val format = String.format(getString(R.string.allot_detail_select_number), selectList.size, amount)
        findViewById<TextView>(R.id.tv_allot_select_amount).text = format
    }

    override fun loadData(requestPage: RequestPage) {
        // Queries by agentId alone; the page argument is not forwarded.
        presenter.queryAllotDetails(agentId!!)
    }

    class AllotDetailListAdapter :
        BaseQuickAdapter<BillAllotDetailBean, BaseViewHolder>(R.layout.item_allot_info, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: BillAllotDetailBean) {
            holder.setText(R.id.tv_allot_order_id, "调拨单号: " + item.id)
            holder.setText(R.id.tv_allot_time, "时间: " + item.allotTime)
            holder.setText(R.id.tv_allot_type, "类型: " + (if (item.allotType == "2") "回拨" else "划拨"))
            holder.setText(R.id.tv_allot_policy, "政策: " + item.policyName)
            val checkBox = holder.getView<CheckBox>(R.id.cb_select_allot)
            // The checkbox mirrors the bean's check flag, so the click listener must call
            // notifyDataSetChanged after flipping it.
            checkBox.isChecked = item.check
        }

    }
}
