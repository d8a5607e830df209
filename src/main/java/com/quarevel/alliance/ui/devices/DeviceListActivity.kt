/*
 * Shows a paged device list with two ways to search: a serial typed into the search field, or
 * policy, bound and activate filters picked in a dialog. The dialog's policy choices come from the
 * server, so the policy button first calls queryPolicyList and the dialog is built only in
 * onGetPolicySuccess. Both searches restart from a fresh RequestPage, while the base list calls
 * loadData for later pages, which reuses whichever search was last in force. The optional agentId
 * from the intent goes with every query and decides whether rows can be tapped.
 */
package com.quarevel.alliance.ui.devices

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.contract.PolicyListContract
import app.presenter.DevicePresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.model.bean.DeviceBean
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.network.common.ResponsePage
import com.quarevel.alliance.widget.dialog.DeviceSearchDialog

/**
 * 设备列表
 */
class DeviceListActivity: BaseListActivity<DevicePresenter>(), PolicyListContract.PolicyListView{

    /**
     * Read from the "agentId" extra and null when start is called without one; it goes into every
     * device and policy query.
     */
    private var agentId: String? = null
    private val layoutId = R.layout.activity_device_list
    private val adapter: BaseQuickAdapter<*, *> = DeviceInfoAdapter()
    /**
     * The filters last chosen in the dialog; they are passed back into the dialog so it reopens
     * with them, and loadData uses them while ksn is null.
     */
    private var policyId: String? = null
    private var boundStatus: String? = null
    private var activateStatus: String? = null
    // The serial searched through the query button, until the search dialog is used again
    private var ksn: String? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter(): DevicePresenter {
        return DevicePresenter()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return adapter
    }

    override fun initView() {
        super.initView()
        agentId = intent.getStringExtra("agentId")
        //查询按钮
        findViewById<TextView>(R.id.tv_device_query).setOnClickListener {
            // An empty field still gives "" rather than null, so paging stays on the serial path
            // until the dialog searches again.
            ksn = findViewById<EditText>(R.id.et_auth_list_search).text.trim().toString()
            // The query button searches by the typed serial only and always starts from a fresh
            // RequestPage; it ignores the policy and status filters held in the fields, which stay
            // set for the dialog, and later pages keep the serial.
            start = 1
            isRefresh = true
            presenter.queryDevicePage(null, null, null, agentId, ksn, RequestPage())
        }

        //政策按钮
        findViewById<TextView>(R.id.tv_policy_conditions).setOnClickListener {
            // Only requests the policies; the dialog itself appears in onGetPolicySuccess once
            // they arrive.
            presenter.queryPolicyList(agentId)
        }

        // Rows open the detail screen only when no agentId was passed, as when this screen is
        // opened from the device manage screen.
        if(agentId.isNullOrEmpty()) {
            // item点击事件
            getAdapter().setOnItemClickListener { adapter, _, position ->
                val device = adapter.getItem(position) as DeviceBean
                DeviceDetailActivity.start(this, device.id)
            }
        }
    }

    override fun loadData(page: RequestPage) {
        // Paging keeps the search in force: the serial typed for the query button, else the filters
        // last chosen in the search dialog.
        if (ksn != null) presenter.queryDevicePage(null, null, null, agentId, ksn, page)
        else presenter.queryDevicePage(policyId, boundStatus, activateStatus, agentId, null, page)
    }

    override fun onLoadDataSuccess(obj: Any, page: ResponsePage) {
        super.onLoadDataSuccess(obj, page)
        // The label is the string resource followed by the total and "台", so 25 devices show the
        // label then "25台".
        findViewById<TextView>(R.id.tv_device_number).text = getString(R.string.eligibility_device_number)+page.totalElements + "台"
    }

    override fun onGetPolicySuccess(list: ArrayList<PolicyInfoBean>) {
        val dialog = DeviceSearchDialog.newInstance(list, policyId, boundStatus, activateStatus)
        dialog.setSearchListener { pId, bStatus, aStatus ->
            policyId = pId
            boundStatus = bStatus
            activateStatus = aStatus
            // Clearing the serial sends loadData back to the filter path for later pages.
            ksn = null
            start = 1
            isRefresh = true
            presenter.queryDevicePage(pId, bStatus, aStatus, agentId, null, RequestPage())
        }
        dialog.show(supportFragmentManager, DeviceListActivity::class.java.simpleName)
    }


    /**
     * 设备列表adapter
     */
    class DeviceInfoAdapter: BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.item_device_list, ArrayList()){

        /**
         * Called for each visible row; the two when blocks style the status badges.
         */
        override fun convert(holder: BaseViewHolder, item: DeviceBean) {
            // For example, produceName "A", deviceTypeCode "B" and deviceNetworkType "4G" give
            // "A-B(4G)".
            val devType = item.produceName + "-" + item.deviceTypeCode + "(" + item.deviceNetworkType + ")"
            holder.setText(R.id.tv_device_name, devType)
            holder.setText(R.id.tv_device_sn, item.ksnNo)

            // 绑定状态 绑定状态(1为已绑定，0为未绑定)
            when(item.bindStatus){
                "1" -> {
                    holder.setBackgroundResource(R.id.tv_device_bound, R.drawable.shape_6156f9_90)
                    holder.setText(R.id.tv_device_bound, "已绑定")
                    holder.setTextColor(R.id.tv_device_bound, ContextCompat.getColor(context, R.color.white))
                }
                "0" -> {
                    holder.setBackgroundResource(R.id.tv_device_bound, R.drawable.shape_stroke_white_90)
                    holder.setText(R.id.tv_device_bound, "未绑定")
                    holder.setTextColor(R.id.tv_device_bound, ContextCompat.getColor(context, R.color.color_a5a5a5))
                }
            }

            // 激活状态 (1为已激活，0为未激活)
            when(item.activeStatus){
                "1" -> {
                    holder.setBackgroundResource(R.id.tv_device_activate, R.drawable.shape_6156f9_90)
                    holder.setText(R.id.tv_device_activate, "已激活")
                    holder.setTextColor(R.id.tv_device_activate, ContextCompat.getColor(context, R.color.white))
                }
                "0" -> {
                    holder.setBackgroundResource(R.id.tv_device_activate, R.drawable.shape_stroke_white_90)
                    holder.setText(R.id.tv_device_activate, "未激活")
                    holder.setTextColor(R.id.tv_device_activate, ContextCompat.getColor(context, R.color.color_a5a5a5))
                }
            }
        }
    }


    companion object{
        /**
         * agentId defaults to null, which leaves rows tappable and sends no agent in the queries.
         */
        fun start(context: Context, agentId: String? = null){
            val intent = Intent(context, DeviceListActivity::class.java)
            intent.putExtra("agentId", agentId)
            context.startActivity(intent)
        }
    }
}
