/*
 * Shows one earnings record passed in through the intent, with the profit entries that make it up
 * listed below it. start packs the record and the request into intent extras. initView unpacks
 * them, fills the summary views and asks the presenter for the entries of that request. The result
 * returns through onSelectAgentProfitSuccess, which replaces the adapter's list. The adapter gives
 * each entry's amount a sign and a colour depending on whether it is above zero.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.contract.AgentProfitContract
import app.presenter.EarningsDetailPresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.EarningsDetailListBean
import com.quarevel.alliance.model.bean.EarningsListBean
import com.quarevel.alliance.model.bean.request.EarningsDetailRequest

/**
 * Shows one earnings record and the profit entries that make it up.
 */
class EarningsDetailActivity : BaseActivity<EarningsDetailPresenter>(), AgentProfitContract.View {
    private val adapter = EarningsDetailAdapter()

    companion object {
        // Both beans go in as Serializable extras under the keys "data" and "req", which initView
        // reads back.
        fun start(context: Context, data: EarningsListBean, req: EarningsDetailRequest) {
            val intent = Intent(context, EarningsDetailActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("req", req)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_earnings_detail

    override fun initPresenter() = EarningsDetailPresenter()

    override fun initView() {
        // The casts need both extras to be present; if either is missing, the cast of null to a
        // non-null type throws.
        val data: EarningsListBean = intent.getSerializableExtra("data") as EarningsListBean
        val req: EarningsDetailRequest =
            intent.getSerializableExtra("req") as EarningsDetailRequest
        findViewById<TextView>(R.id.detail_id).text = data.id
        findViewById<TextView>(R.id.detail_trade_date).text = data.tradeDate
        findViewById<TextView>(R.id.detail_amount).text = data.amount
        // Maps the revenueType code to the matching description among the seven AppEnum income
        // types; an unknown or null code shows an empty string.
        findViewById<TextView>(R.id.detail_revenue_type).text = when (data.revenueType) {
            AppEnum.INCOME_TYPE_001.value -> AppEnum.INCOME_TYPE_001.desc
            AppEnum.INCOME_TYPE_002.value -> AppEnum.INCOME_TYPE_002.desc
            AppEnum.INCOME_TYPE_003.value -> AppEnum.INCOME_TYPE_003.desc
            AppEnum.INCOME_TYPE_004.value -> AppEnum.INCOME_TYPE_004.desc
            AppEnum.INCOME_TYPE_005.value -> AppEnum.INCOME_TYPE_005.desc
            AppEnum.INCOME_TYPE_006.value -> AppEnum.INCOME_TYPE_006.desc
            AppEnum.INCOME_TYPE_007.value -> AppEnum.INCOME_TYPE_007.desc
            else -> ""
        }
        findViewById<TextView>(R.id.detail_brand_name).text = data.brandName
        findViewById<TextView>(R.id.detail_product_name).text = data.productName
        findViewById<TextView>(R.id.detail_product_policy).text = data.productPolicy
        findViewById<RecyclerView>(R.id.detail_list).adapter = adapter
        findViewById<RecyclerView>(R.id.detail_list).layoutManager = LinearLayoutManager(this)
        // The entries are not returned here; they arrive later through onSelectAgentProfitSuccess.
        presenter.selectAgentProfit(req)
        // The header is inflated without a parent and stays above the entry rows.
        adapter.addHeaderView(layoutInflater.inflate(R.layout.item_head_earnings_detail, null))
    }

    override fun onSelectAgentProfitSuccess(amounts: ArrayList<EarningsDetailListBean>) {
        // setList replaces the current rows instead of appending, so each result shows only its
        // own entries.
        adapter.setList(amounts)
    }

    class EarningsDetailAdapter :
        BaseQuickAdapter<EarningsDetailListBean, BaseViewHolder>(
            R.layout.item_earnings_detail,
            ArrayList()
        ) {
        override fun convert(holder: BaseViewHolder, item: EarningsDetailListBean) {
            holder.setText(R.id.tv_earnings_id, item.id)
            // Compared as BigDecimal, so "0.00" counts as zero. For example, "3.2" shows "+3.2",
            // "-12.50" shows "-12.50", and "0" shows "-0". Any non-numeric amount makes
            // toBigDecimal throw.
            if (item.amount.toBigDecimal() > "0".toBigDecimal()) {
                holder.setText(R.id.tv_earnings_amount, "+" + item.amount)
                holder.setTextColor(
                    R.id.tv_earnings_amount,
                    ContextCompat.getColor(context, R.color.color_FF6600)
                )
            } else {
                // Negative amounts already carry a sign; avoid showing it twice.
                holder.setText(R.id.tv_earnings_amount, "-" + item.amount.removePrefix("-"))
                // Positive and non-positive amounts use different colour resources, so the colour
                // is set on both branches of every bind.
                holder.setTextColor(
                    R.id.tv_earnings_amount,
                    ContextCompat.getColor(context, R.color.color_6156F9)
                )
            }
        }
    }
}
