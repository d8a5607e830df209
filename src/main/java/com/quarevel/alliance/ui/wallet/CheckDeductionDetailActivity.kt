/*
 * Shows one deduction record that arrives whole in the Intent as a Serializable
 * DeductionDetailBean under "data". Nothing is fetched, so a blank presenter is enough. For
 * example, a txnAmt of " 8.00 " is shown as "￥8.00".
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.widget.TextView

import app.presenter.BlankPresenter

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.DeductionDetailBean


/**
 * 抵扣明细详情页面
 */
class CheckDeductionDetailActivity : BaseActivity<BlankPresenter>() {
    override fun getLayoutId(): Int = R.layout.activity_check_deduction_detail
    override fun initPresenter(): BlankPresenter = BlankPresenter()
    override fun initView() {
        // The cast throws if the "data" extra is missing or of another type.
        val bean = intent.getSerializableExtra("data") as DeductionDetailBean

        findViewById<TextView>(R.id.tv_order_id).text = bean.txnLogId
        findViewById<TextView>(R.id.tv_create_time).text = bean.createTime
        findViewById<TextView>(R.id.tv_txn_flow_id).text = bean.txnFlowId
        // Only the amount is trimmed, as the totals on the bill screen are. The other fields
        // are shown unchanged.
        findViewById<TextView>(R.id.tv_txn_amount).text = "￥" + bean.txnAmt.trim()
    }

    companion object {
        /**
         * The extra key "data" must match the one read in initView.
         */
        fun start(context: Context, data: DeductionDetailBean) {
            context.startActivity(Intent(context, CheckDeductionDetailActivity::class.java).apply {
                putExtra("data", data)
            })
        }
    }
}
