/*
 * Shows a merchant's summary (name, phone, device, bind date, total amount and last transaction
 * date) and routes taps to calling the merchant, the basic info screen, the rate screens and the
 * transaction detail list. The MerchantInfoBean comes in the "data" extra, is stored in a field by
 * initView and is passed on by onClick to each follow-up screen.
 */
package com.quarevel.alliance.ui.merchant

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.mask.DateUtil
import app.presenter.BlankPresenter
import app.util.ClickUtils
import app.util.PhoneUtils
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.MerchantInfoBean
import com.quarevel.alliance.ui.policy.MerchantTransactionsRateActivity

class MerchantInfoActivity : BaseActivity<BlankPresenter>(), View.OnClickListener {

    /**
     * Set once in initView; onClick forwards it to the follow-up screens and reads its tel for the
     * call button.
     */
    private var data: MerchantInfoBean? = null

    override fun getLayoutId() = R.layout.activity_merchant_info

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun initView() {
        // The non-null cast relies on start, which only takes a non-null bean, so data is set
        // before any click can arrive.
        this.data = intent.getSerializableExtra("data") as MerchantInfoBean
        findViewById<TextView>(R.id.tv_basic_info).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_transactions_rate).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_modify_rate).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_query_detail).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_call_merchant).setOnClickListener(this)

        this.data?.apply {
            findViewById<TextView>(R.id.tv_merchant_name).text = merchantName
            findViewById<TextView>(R.id.tv_merchant_tel).text = "手机号: $tel"
            findViewById<TextView>(R.id.tv_device_name).text = deviceName
            findViewById<TextView>(R.id.tv_device_id).text = deviceId
            // The elvis keeps a null bindDate from showing as the text "null"; it shows as an
            // empty value after the label instead.
            findViewById<TextView>(R.id.tv_bind_date).text = "绑定时间: ${bindDate ?: ""}"

            findViewById<TextView>(R.id.tv_total_amount).text = totalAmount
            // A null or empty lastTransactionTime gives an empty time; otherwise the value is
            // passed through DateUtil.formatDateTimeToDate.
            val time = if (lastTransactionTime.isNullOrEmpty()) "" else
                DateUtil.formatDateTimeToDate(lastTransactionTime)
            findViewById<TextView>(R.id.tv_last_transaction_time).text = "最后一次交易时间: $time"
        }
    }

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v)) {
            return
        }
        // The two rate entries open the same MerchantTransactionsRateActivity, told apart only by
        // MERCHANT_QUERY versus MERCHANT_MODIFY; the !! on data rely on initView having set it.
        when (v.id) {
            //通话
            R.id.iv_call_merchant -> PhoneUtils.callPhone(this, this.data?.tel!!)
            //基本信息
            R.id.tv_basic_info -> MerchantBasicInfoActivity.start(this, this.data)
            //查询当前费率
            R.id.tv_transactions_rate -> MerchantTransactionsRateActivity.start(
                this,
                this.data!!,
                AppEnum.MERCHANT_QUERY
            )
            R.id.rl_modify_rate -> {
                MerchantTransactionsRateActivity.start(
                    this,
                    this.data!!,
                    AppEnum.MERCHANT_MODIFY
                )
            }
            //交易明细查询
            R.id.rl_query_detail -> MerchantTransactionDetailListActivity.start(
                this,
                this.data!!
            )
        }
    }

    companion object {
        /**
         * Unlike MerchantBasicInfoActivity.start, this takes a non-null bean, which the cast in
         * initView depends on.
         */
        fun start(context: Context, data: MerchantInfoBean) {
            val intent = Intent(context, MerchantInfoActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}
