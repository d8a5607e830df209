/*
 * Lists one merchant's transactions for a chosen month, together with that month's total amount.
 * The merchant arrives as a serialized MerchantInfoBean under the "data" extra, which start() puts
 * in and initView() reads back. The month is kept in date as "yyyy-MM" and goes to both the
 * summary query and every page query. Picking a new month reruns the summary and reloads the list
 * from the first page. The presenter reports the summary back through
 * onQueryTransactionCollectSuccess.
 */
package com.quarevel.alliance.ui.merchant

import android.content.Context
import android.content.Intent
import app.contract.TransactionCollectContract
import app.util.ClickUtils
import app.mask.DateUtil
import app.presenter.MerchantTransactionListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.model.bean.MerchantInfoBean
import com.quarevel.alliance.model.bean.MerchantTransactionDetailBean
import com.quarevel.alliance.model.bean.TransactionCollectBean
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.widget.dialog.DatePickerDialog
import kotlinx.android.synthetic.main.activity_merchant_transaction_list.*

class MerchantTransactionDetailListActivity :
    BaseListActivity<MerchantTransactionListPresenter>(),
    TransactionCollectContract.TransactionCollectView {

    override fun getLayoutId(): Int = R.layout.activity_merchant_transaction_list

    // A var, because initView() swaps it for an adapter that carries the merchant info;
    // getAdapter() always returns whatever this field holds at the time.
    private var adapter: BaseQuickAdapter<*, *> = MerchantTransactionDetailListAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    override fun initPresenter(): MerchantTransactionListPresenter {
        return MerchantTransactionListPresenter()
    }

    private var data: MerchantInfoBean? = null

    private var date = DateUtil.getNow("yyyy-MM")


    override fun initView() {
        // The non-null cast throws if the activity was started without a "data" extra, so callers
        // should open it through start().
        data = intent.getSerializableExtra("data") as MerchantInfoBean
        // Must come before super.initView(), so that getAdapter() already returns this
        // merchant-aware instance during the base setup.
        adapter = MerchantTransactionDetailListAdapter(data)
        super.initView()
        // The !! throws if the merchant has no merchantId.
        presenter.queryTransactionSummary(date, data?.merchantId!!)
        tv_date.text = DateUtil.getCurrentMonth()
        tv_date.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                val dialog = DatePickerDialog.create(this)
                    .setDisplayTypes(0, 1)
                    .setTitle("选择日期")
                    .setCancelable(false)
                    .setTouchHideable(true)
                    .setShowTime(false)
                    .setShowDate(false)
                    .setConfirmButton(getString(R.string.confirm)) {
                        // The picked timestamp becomes a "yyyy-MM" string, the same shape date
                        // starts with, so the queries get one format.
                        date = DateUtil.formatTimestamp(it, "yyyy-MM").toString()
                        tv_date.text = date
                        presenter.queryTransactionSummary(date, data?.merchantId!!)
                        // Resets the inherited paging to the first page and marks a refresh, then
                        // loads with a fresh RequestPage.
                        start = 1
                        isRefresh = true
                        loadData(RequestPage())
                    }.setCancelButton(getString(R.string.cancel)) {

                    }.build()
                dialog.show()
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isFastClick(view)) {
                val data: MerchantTransactionDetailBean = adapter.getItem(position) as MerchantTransactionDetailBean
                MerchantTransactionDetailActivity.start(this@MerchantTransactionDetailListActivity, data)
            }
        }
    }

    override fun onQueryTransactionCollectSuccess(total: TransactionCollectBean) {
        tv_transaction_collect_price.text = total.totalAmount
    }

    override fun loadData(page: RequestPage) {
        // With no merchant info, no list request is made.
        data?.let {
            presenter.queryTransactionList(date, it.merchantId!!, null, null, page)
        }
    }

    class MerchantTransactionDetailListAdapter(var info: MerchantInfoBean? = null) :
        BaseQuickAdapter<MerchantTransactionDetailBean, BaseViewHolder>(R.layout.item_merchant_transaction_detail, ArrayList()) {

        override fun convert(holder: BaseViewHolder, item: MerchantTransactionDetailBean) {
            // Every row shows the same merchant name and id, taken from info rather than from the
            // item; a null info prints as "null".
            holder.setText(R.id.tv_merchant_name, "${info?.merchantName}(${info?.merchantId})")
            holder.setText(R.id.tv_merchant_order, item.oderId)
            holder.setText(R.id.tv_merchant_transaction_time, item.dateTime)
            holder.setText(R.id.tv_transaction_amount, "\uffe5${item.amount}")
        }
    }

    companion object {
        /**
         * Puts the merchant under the "data" key that initView() reads.
         */
        fun start(context: Context, data: MerchantInfoBean) {
            val intent = Intent(context, MerchantTransactionDetailListActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}
