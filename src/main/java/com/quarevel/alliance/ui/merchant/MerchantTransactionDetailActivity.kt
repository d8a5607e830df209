/*
 * Shows one transaction's details from a MerchantTransactionDetailBean passed in the intent;
 * BlankPresenter is given only to meet the base class. Most fields are copied as they are, and
 * some get a currency sign, a percent sign or a unit suffix.
 */
package com.quarevel.alliance.ui.merchant

import android.content.Context
import android.content.Intent
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.MerchantTransactionDetailBean
import app.presenter.BlankPresenter
import kotlinx.android.synthetic.main.activity_merchant_transaction_detail.*

class MerchantTransactionDetailActivity : BaseActivity<BlankPresenter>() {

    companion object {
        /**
         * The bean is passed as a Serializable extra under "data", and initView needs it.
         */
        fun start(context: Context, data: MerchantTransactionDetailBean) {
            val intent = Intent(context, MerchantTransactionDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_merchant_transaction_detail

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun initView() {
        // A missing "data" extra makes this non-null cast throw.
        val data =
            intent.getSerializableExtra("data") as MerchantTransactionDetailBean

        tv_merchant_name.text = data.mercName
        tv_merchant_id.text = data.merId
        tv_tx_money.text = "￥"+data.amount
        // Only state "00" gets the first label; any other value, null included, gets the second.
        tv_tx_status.text = if(data.state== "00") "成功" else "失败"
        tv_pay_method.text = data.type
        tv_tx_time.text = data.dateTime
        tv_tx_order.text = data.oderId
        // The rate is run through Double before printing, so a rate of 0.60 is shown as "0.6%".
        tv_mer_rate.text = data.transactionRate.toDouble().toString()+"%"
        tv_mer_took.text = data.commissionCharges+"元"
        // A null singleCost is shown as 0 with the per-item unit.
        tv_single_took.text = (data.singleCost ?: "0")+"元/笔"
        tv_product_name.text =data.productName.trim()
        tv_tx_machine_sn.text = data.deviceId
        // A null accountingRate or shareProfit leaves only the suffix, with no number.
        tv_machine_rate.text = (data.accountingRate ?: "") +"%"
        tv_rate_took.text = (data.shareProfit ?: "") +"元"

    }
}
