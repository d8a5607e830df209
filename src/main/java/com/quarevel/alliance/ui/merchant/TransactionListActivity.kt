/*
 * Lists transactions across merchants for a chosen month, filtered by a search box. Digits-only
 * input is searched as a trade number and other text as a merchant name. The filter state lives in
 * merName, tradeNo and date. loadData() sends all three with a null merchant id, so every page,
 * including later ones, keeps the current filter. Changing the month or searching resets paging to
 * the first page and reloads. This screen shows no summary total.
 */
package com.quarevel.alliance.ui.merchant

import app.contract.TransactionCollectContract
import app.util.ClickUtils
import app.mask.DateUtil
import app.presenter.MerchantTransactionListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.model.bean.MerchantTransactionDetailBean
import com.quarevel.alliance.model.bean.TransactionCollectBean
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.widget.dialog.DatePickerDialog
import kotlinx.android.synthetic.main.activity_transaction_list.*
import java.util.regex.Matcher
import java.util.regex.Pattern

class TransactionListActivity : BaseListActivity<MerchantTransactionListPresenter>(),
    TransactionCollectContract.TransactionCollectView {

    override fun getLayoutId(): Int = R.layout.activity_transaction_list

    /**
     * Built once with no merchant info, because each row carries its own merchant name and id.
     */
    private val adapter: BaseQuickAdapter<*, *> = MerchantTransactionDetailListAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    override fun initPresenter(): MerchantTransactionListPresenter {
        return MerchantTransactionListPresenter()
    }

    private var merName: String? = null

    private var tradeNo: String? = null

    /**
     * Starts from DateUtil.getCurrentMonth(); after a pick it holds a "yyyy-MM" string, and either
     * form goes to the query unchanged.
     */
    private var date = DateUtil.getCurrentMonth()


    override fun initView() {
        super.initView()
        tv_date.text = date
        tv_date.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                val dialog = DatePickerDialog.create(this)
                    .setDisplayTypes(0, 1)
                    .setCancelable(false)
                    .setTouchHideable(true)
                    .setShowTime(false)
                    .setShowDate(false)
                    .setConfirmButton(getString(R.string.confirm)) {
                        // Unlike the single-merchant screen, a month change only reloads the list;
                        // no summary is requested.
                        date = DateUtil.formatTimestamp(it, "yyyy-MM").toString()
                        tv_date.text = date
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
                val data: MerchantTransactionDetailBean =
                    adapter.getItem(position) as MerchantTransactionDetailBean
                MerchantTransactionDetailActivity.start(
                    this@TransactionListActivity,
                    data
                )
            }
        }
        tv_search.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                val edit = et_merchant_list_search.text.trim().toString()

                // Digits only are searched as a trade number, other text as a merchant name
                val pattern: Pattern = Pattern.compile("[0-9]*")
                val isNum: Matcher = pattern.matcher(edit)
                // "[0-9]*" also matches an empty string, so a blank search lands here and sets
                // tradeNo to an empty string with merName null. Text with any non-digit character
                // goes to the name branch.
                if (isNum.matches()) {
                    tradeNo = edit.trim()
                    merName = null
                } else {
                    if (edit.isNotEmpty()) {
                        merName = edit.trim()
                        tradeNo = null
                    } else {
                        merName = null
                        tradeNo = null
                    }
                }

                // A new search always restarts from the first page as a refresh, so results for
                // the old filter are not paged onward.
                start = 1
                isRefresh = true
                loadData(RequestPage())
            }
        }
    }

    /**
     * The merchant id is always null here; the optional name or trade number, together with the
     * month, narrows the results.
     */
    override fun loadData(page: RequestPage) {
        presenter.queryTransactionList(
            date,
            null,
            merName,
            tradeNo,
            page
        )
    }

    /**
     * Left empty; loadData() never calls queryTransactionSummary, so no summary is expected on
     * this screen.
     */
    override fun onQueryTransactionCollectSuccess(total: TransactionCollectBean) {

    }

    class MerchantTransactionDetailListAdapter :
        BaseQuickAdapter<MerchantTransactionDetailBean, BaseViewHolder>(R.layout.item_merchant_transaction_detail, ArrayList()) {

        override fun convert(holder: BaseViewHolder, item: MerchantTransactionDetailBean) {
            // Name and id come from each item, so rows from different merchants show their own
            // merchant.
            holder.setText(R.id.tv_merchant_name, item.mercName + "(${item.merId})")
            holder.setText(R.id.tv_merchant_order, item.oderId)
            holder.setText(R.id.tv_merchant_transaction_time, item.dateTime)
            // The amount is shown after a fixed currency-sign prefix, in the same form as the
            // single-merchant list.
            holder.setText(R.id.tv_transaction_amount, "\uffe5${item.amount}")
        }
    }
}
