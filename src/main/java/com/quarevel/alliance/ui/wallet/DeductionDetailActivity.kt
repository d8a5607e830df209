/*
 * Displays one deduction record that start() passes in as a serializable "data" extra. The
 * presenter does no work; initView fills every text view from the bean's fields once.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent

import app.presenter.BlankPresenter

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.DeductionDetailBean

import kotlinx.android.synthetic.main.activity_deduction_detail.*

class DeductionDetailActivity : BaseActivity<BlankPresenter>() {
    override fun getLayoutId(): Int = R.layout.activity_deduction_detail

    override fun initPresenter(): BlankPresenter = BlankPresenter()

    override fun initView() {
        // The cast expects the bean that start() put under the same "data" key.
        val bean = intent.getSerializableExtra("data") as DeductionDetailBean
        tv_no.text = bean.txnLogId
        tv_deduction_time.text = bean.createTime
        tv_order_no.text = bean.txnFlowId
        // The amount is shown as received, prefixed with a currency sign, so a txnAmt of 12.50
        // displays as ￥12.50.
        tv_deduction_money.text = "￥${bean.txnAmt}"
        // The charge name is the remark the deduction list shows; the card number is the account
        // charged.
        tv_charge_name.text = bean.remark
        tv_card_num.text = bean.accountNo
    }

    companion object {
        /**
         * Starts the screen directly from the given context, and no result is returned.
         */
        fun start(context: Context, data: DeductionDetailBean) {
            context.startActivity(Intent(context, DeductionDetailActivity::class.java).apply {
                putExtra("data", data)
            })
        }
    }
}
