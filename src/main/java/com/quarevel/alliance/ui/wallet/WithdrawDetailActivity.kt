package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.shared.core.ModuleR.ViewIds
import app.model.WithdrawListBean
import app.presenter.BlankPresenter
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity

/**
 * Read-only view of a single withdraw record passed in the "data" extra.
 */
class WithdrawDetailActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_withdraw_detail

    override fun initPresenter() = BlankPresenter()

    override fun initView() {
        val data = intent.getSerializableExtra("data") as WithdrawListBean.WithdrawRecord

        // Statuses "0" and "4" both display as 结算中 (settling). Unknown codes show an empty string.
        // This mapping matches EverydayWithdrawListAdapter.
        findViewById<TextView>(ViewIds.TV_STATUS).text =
            when (data.status) {
                "0" -> "结算中"
                "1" -> "结算成功"
                "2" -> "结算失败"
                "3" -> "出款退回"
                "4" -> "结算中"
                else -> ""
            }
        findViewById<TextView>(ViewIds.TV_ORDER_ID).text = data.orderId
        findViewById<TextView>(ViewIds.TV_ACCOUNTING_TIME).text = data.accountingTime
        findViewById<TextView>(ViewIds.TV_WITHDRAW_TIME).text = data.withdrawTime
        findViewById<TextView>(ViewIds.TV_WITHDRAW_WALLET).text = data.withdrawWallet
        findViewById<TextView>(ViewIds.TV_DETAIL_BANK_NAME).text = data.bankName
        findViewById<TextView>(ViewIds.TV_WITHDRAW_AMOUNT).text = data.withdrawAmount
        findViewById<TextView>(ViewIds.TV_COMMISSION_CHARGES).text = "${data.withdrawAmount}*${data.taxPoint.toDouble()}%+${data.commissionCharges}"
        findViewById<TextView>(ViewIds.TV_AMOUNT).text = data.checkAmount
        // The remark field shows data.amount.
        findViewById<TextView>(ViewIds.TV_REMARK).text = data.amount
        findViewById<TextView>(ViewIds.TV_CONTACT).text = String.format(getString(R.string.slogan_call_service), "4000000000")
    }

    companion object {
        fun start(context: Context, data: WithdrawListBean.WithdrawRecord) {
            context.startActivity(Intent(context, WithdrawDetailActivity::class.java).apply {
                putExtra("data", data)
            })
        }
    }
}
