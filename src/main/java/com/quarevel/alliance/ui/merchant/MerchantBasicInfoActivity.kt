/*
 * Read-only screen that shows one merchant's name, id, phone and registration date from the
 * MerchantInfoBean passed in the "data" extra; start builds that intent and initView reads it
 * back.
 */
package com.quarevel.alliance.ui.merchant

import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.presenter.BlankPresenter
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.MerchantInfoBean

class MerchantBasicInfoActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId() = R.layout.activity_merchant_detail

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun initView() {
        // The non-null cast requires a MerchantInfoBean under "data", although start accepts a
        // null bean.
        val data = intent.getSerializableExtra("data") as MerchantInfoBean
        // merchantName fills both the title and the name row.
        findViewById<TextView>(R.id.tv_merchant_title).text = data.merchantName
        findViewById<TextView>(R.id.tv_merchant_name).text = data.merchantName
        findViewById<TextView>(R.id.tv_merchant_id).text = data.merchantId
        findViewById<TextView>(R.id.tv_merchant_tel).text = data.tel
        findViewById<TextView>(R.id.tv_registration_date).text = data.registrationDate
    }

    companion object {
        /**
         * The key "data" must match the one initView reads; the bean travels as a Serializable
         * extra.
         */
        fun start(context: Context, data: MerchantInfoBean?) {
            val intent = Intent(context, MerchantBasicInfoActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}
