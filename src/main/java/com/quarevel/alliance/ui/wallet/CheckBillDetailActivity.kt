/*
 * Shows one assessment bill record that arrives whole in the Intent as a Serializable
 * CheckBillListBean. Nothing is fetched, so a blank presenter is enough. The assessmentType code
 * chooses both the screen title and the type label. Codes "01", "02" and "03" each have their own
 * text. Any other code gets a generic title and an empty type label.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.widget.TextView

import app.presenter.BlankPresenter

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.CheckBillListBean

/**
 * 考核账单详情页面
 */
class CheckBillDetailActivity : BaseActivity<BlankPresenter>() {
    override fun getLayoutId(): Int = R.layout.activity_check_bill_detail

    override fun initPresenter(): BlankPresenter = BlankPresenter()

    override fun initView() {
        // The cast throws if the "data" extra is missing or is not a CheckBillListBean, so the
        // screen must be opened through start().
        val bean = intent.getSerializableExtra("data") as CheckBillListBean

        findViewById<TextView>(R.id.tv_title).text = when (bean.assessmentType) {
            "01" -> "未激活考核详情"
            "02" -> "未绑定考核详情"
            "03" -> "伪激活考核详情"
            else -> "考核详情"
        }
        findViewById<TextView>(R.id.tv_order_id).text = bean.id
        findViewById<TextView>(R.id.tv_create_time).text = bean.createTime
        // The same bean id fills both the order number and the assessment id fields.
        findViewById<TextView>(R.id.tv_assess_id).text = bean.id
        // This mapping repeats the one in CheckBillListAdapter, so the list row and the detail
        // page show the same label for a code.
        findViewById<TextView>(R.id.tv_assess_type).text = when (bean.assessmentType) {
            "01" -> "未激活考核"
            "02" -> "未绑定考核"
            "03" -> "伪激活考核"
            else -> ""
        }
        // The amount gets a yuan sign prefix but is shown as received, without a trim.
        findViewById<TextView>(R.id.tv_deduct_amount).text = "￥" + bean.deductAmount
        findViewById<TextView>(R.id.tv_product_name).text = bean.produceName
        findViewById<TextView>(R.id.tv_policy_name).text = bean.policyName
        findViewById<TextView>(R.id.tv_ksn_no).text = bean.ksnNo
    }

    companion object {
        fun start(context: Context, data: CheckBillListBean) {
            context.startActivity(Intent(context, CheckBillDetailActivity::class.java).apply {
                putExtra("data", data)
            })
        }
    }
}
