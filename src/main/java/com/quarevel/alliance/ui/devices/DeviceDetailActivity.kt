/*
 * Shows one device's detail, which the presenter loads from the id passed to start, and once it
 * has loaded lets the user open the device's rate policy. The success callback caches the bean,
 * fills the text fields and renders two tables, activities and assessments, in RecyclerViews that
 * share one row layout. Each table gets a header row: a label-only item is inserted at index 0 of
 * the bean's own list, so the adapters draw headers and data with the same code.
 */
package com.quarevel.alliance.ui.devices

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.contract.DeviceDetailContract
import app.presenter.DeviceDetailPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.DeviceDetailBean
import com.quarevel.alliance.ui.policy.TransactionsRateActivity

class DeviceDetailActivity : BaseActivity<DeviceDetailPresenter>(), DeviceDetailContract.DeviceDetailView {
    override fun initPresenter(): DeviceDetailPresenter {
        return DeviceDetailPresenter()
    }

    override fun getLayoutId(): Int = R.layout.activity_device_detail

    companion object {
        /**
         * The id travels as the "id" extra; initView queries nothing if it is missing.
         */
        fun start(context: Context,id:String) {
            val intent = Intent(context, DeviceDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    /**
     * Null until the query succeeds; the policy button checks it, so taps before then do nothing.
     */
    private var detail: DeviceDetailBean? = null

    override fun initView() {
        intent.getStringExtra("id")?.let { presenter.queryDeviceDetail(it) }


        findViewById<TextView>(R.id.tv_check_policy).setOnClickListener {
            if (detail!=null){
                // Opens the rate screen with the brand name, product name and serial number of the
                // loaded device.
                TransactionsRateActivity.start(this,detail!!.brandName,detail!!.produceName,detail!!.ksnNo)
            }
        }
    }

    override fun onQueryDeviceDetailSuccess(detail: DeviceDetailBean) {
        this.detail = detail

        findViewById<TextView>(R.id.tv_brand_name).text = detail.brandName
        findViewById<TextView>(R.id.tv_device_sn).text = detail.ksnNo
        findViewById<TextView>(R.id.tv_device_type_code).text = detail.deviceTypeCode
        // Only "1" counts as bound; any other value, including null, shows the unbound label. The
        // active status below follows the same rule.
        findViewById<TextView>(R.id.tv_bind_status).text = if (detail.bindStatus == "1") "已绑定" else "未绑定"
        findViewById<TextView>(R.id.tv_bind_time).text = detail.bindTime
        findViewById<TextView>(R.id.tv_active_status).text = if (detail.activeStatus == "1") "已激活" else "未激活"
        findViewById<TextView>(R.id.tv_active_time).text = detail.activeTime
        findViewById<TextView>(R.id.tv_mer_name).text = detail.merName
        findViewById<TextView>(R.id.tv_mer_no).text = detail.merNo
        findViewById<TextView>(R.id.tv_policy_sn).text = detail.policyId
        findViewById<TextView>(R.id.tv_policy_name).text = detail.policyName

        // Header row for the activity table
        detail.activityInfoVos.add(
            0,
            DeviceDetailBean.ActivityInfoBean(
                "活动名称",
                "状态",
                "到期时间",
            )
        )

        // The header item was inserted into the bean's list itself, so it becomes row 0 of what
        // setList shows.
        val activityAdapter = DeviceActivityAdapter()
        findViewById<RecyclerView>(R.id.rv_activate).adapter = activityAdapter
        findViewById<RecyclerView>(R.id.rv_activate).layoutManager = LinearLayoutManager(this)

        activityAdapter.setList(detail.activityInfoVos)

        // Header row for the assessment table
        detail.assessmentInfoVos.add(
            0,
            DeviceDetailBean.AssessmentInfoBean(
                "考核名称",
                "触发状态",
                "触发时间",
            )
        )
        // Built the same way as the activity table, with its header at row 0.
        val assessmentAdapter = DeviceAssessmentAdapter()
        findViewById<RecyclerView>(R.id.rv_assement).adapter = assessmentAdapter
        findViewById<RecyclerView>(R.id.rv_assement).layoutManager = LinearLayoutManager(this)

        assessmentAdapter.setList(detail.assessmentInfoVos)

    }

    /**
     * Both adapters use the same row layout and fill the same three views: name, status and time.
     */
    class DeviceActivityAdapter:BaseQuickAdapter<DeviceDetailBean.ActivityInfoBean, BaseViewHolder>(R.layout.item_device_policy_detail, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: DeviceDetailBean.ActivityInfoBean) {
            holder.setText(R.id.tv_item_activate_name,item.activityName)
            // Status "1" and "0" map to completed and not-completed labels; any other value is
            // shown as is, which is how the header row's column title passes through unchanged.
            holder.setText(R.id.tv_item_activate_status,if ("1"==item.status)"已完成" else if ("0"==item.status)"未完成" else item.status)
            holder.setText(R.id.tv_item_time,item.endDateTime)
        }
    }

    class DeviceAssessmentAdapter: BaseQuickAdapter<DeviceDetailBean.AssessmentInfoBean, BaseViewHolder>(R.layout.item_device_policy_detail, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: DeviceDetailBean.AssessmentInfoBean) {
            holder.setText(R.id.tv_item_activate_name,item.assessmentName)
            // Same mapping with triggered labels; the header's column title again falls through as
            // raw text.
            holder.setText(R.id.tv_item_activate_status,if ("1"==item.status)"已触发" else if ("0"==item.status)"未触发" else item.status)
            holder.setText(R.id.tv_item_time,item.finishTime)
        }
    }
}
