/*
 * Shows an agent's unpaid goods-bill amount and submits a typed verification amount for that
 * agent. On success it shows a message and closes. The agent id comes from the "agentId" extra and
 * is used with !!, so launching without it throws in initView.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import app.contract.GoodsBillContract
import app.presenter.GoodsBillAmountPresenter
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.GoodsBillAmountBean
import kotlinx.android.synthetic.main.activity_artificial_verification.*

class ArtificialVerificationActivity : BaseActivity<GoodsBillAmountPresenter>(),
    GoodsBillContract.View {
    override fun getLayoutId(): Int = R.layout.activity_artificial_verification

    override fun initPresenter() = GoodsBillAmountPresenter()

    override fun initView() {
        val agentId = intent.getStringExtra("agentId")
        presenter.queryGoodsBillAmount(agentId!!)
        bt_verification.setOnClickListener {
            // Sends the field's trimmed text as a string; no numeric check is made here.
            presenter.verifyPayment(agentId!!, getVerificationAmount())
        }
    }

    override fun onGetGoodsBillAmountSuccess(amount: GoodsBillAmountBean) {
        // Trims the returned amount and prefixes it with the yuan sign, e.g. " 120.00" shows as
        // "￥120.00".
        tv_pending_settlement_amount.text = "￥${amount.billUnpayAmount.trim()}"
    }

    override fun onVerifyingPaymentBillSuccess() {
        showSuccessMsg("核销成功")
        finish()
    }

    private fun getVerificationAmount() = et_verification_amount.text.toString().trim()
    companion object {
        fun start(context: Context, agentId: String?) {
            val intent = Intent(context, ArtificialVerificationActivity::class.java)
            intent.putExtra("agentId", agentId)
            context.startActivity(intent)
        }
    }
}
