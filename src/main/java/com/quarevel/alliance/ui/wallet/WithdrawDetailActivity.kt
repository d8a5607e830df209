/*
 * Shows one withdrawal record, passed in the "data" extra, as read-only text with no presenter
 * work. Status codes become labels: "0" and "4" share one label, and an unknown code shows blank.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.model.WithdrawListBean
import app.presenter.BlankPresenter
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity

class WithdrawDetailActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_withdraw_detail

    override fun initPresenter() = BlankPresenter()

    override fun initView() {
        // The cast throws if the extra is missing, so the screen is meant to be opened through
        // start.
        val data = intent.getSerializableExtra("data") as WithdrawListBean.WithdrawRecord

        findViewById<TextView>(R.id.tv_status).text =
            when (data.status) {
                "0" -> "结算中"
                "1" -> "结算成功"
                "2" -> "结算失败"
                "3" -> "出款退回"
                "4" -> "结算中"
                else -> ""
            }
        findViewById<TextView>(R.id.tv_order_id).text = data.orderId
        findViewById<TextView>(R.id.tv_accounting_time).text = data.accountingTime
        findViewById<TextView>(R.id.tv_withdraw_time).text = data.withdrawTime
        findViewById<TextView>(R.id.tv_withdraw_wallet).text = data.withdrawWallet
        findViewById<TextView>(R.id.tv_detail_bank_name).text = data.bankName
        findViewById<TextView>(R.id.tv_withdraw_amount).text = data.withdrawAmount
        // The fee is shown as a formula, not a computed value: an amount of "100", a taxPoint of 6
        // and charges of "2" display as "100*6.0%+2".
        findViewById<TextView>(R.id.tv_commission_charges).text = "${data.withdrawAmount}*${data.taxPoint.toDouble()}%+${data.commissionCharges}"
        findViewById<TextView>(R.id.tv_amount).text = data.checkAmount
        findViewById<TextView>(R.id.tv_remark).text = data.amount
        // The service number is substituted into the format placeholder of the string resource.
        findViewById<TextView>(R.id.tv_contact).text = String.format(getString(R.string.slogan_call_service), "4000000000")
    }

    companion object {
        /**
         * The record is passed whole as an extra, so it must stay serializable.
         */
        fun start(context: Context, data: WithdrawListBean.WithdrawRecord) {
            context.startActivity(Intent(context, WithdrawDetailActivity::class.java).apply {
                putExtra("data", data)
            })
        }
    }
}
