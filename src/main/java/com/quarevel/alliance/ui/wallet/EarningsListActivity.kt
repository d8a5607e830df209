/*
 * Shows a paged list of revenue records for one month, together with that month's total. The user
 * can change the month through a date picker and the income type through a filter dialog. The
 * month is kept in its displayed form and converted to a year-dash-month string for every
 * presenter call. Each change of month or type asks collectRevenue for the total and
 * queryRevenueRecords for a first page, and the total comes back through
 * onQueryRevenueRecordCollectSuccess. The nested adapter renders each record, and tapping one
 * opens EarningsDetailActivity for that record's single day.
 */
package com.quarevel.alliance.ui.wallet

import app.contract.RevenueRecordContract
import app.presenter.RevenueRecordPresenter
import app.mask.DateUtil
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.config.AppEnum.*
import com.quarevel.alliance.model.bean.EarningsListBean
import com.quarevel.alliance.model.bean.RevenueRecordCollectBean
import com.quarevel.alliance.model.bean.request.EarningsDetailRequest
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.widget.dialog.DatePickerDialog
import com.quarevel.alliance.widget.dialog.EarningsSearchDialog
import kotlinx.android.synthetic.main.activity_earnings_list.*

class EarningsListActivity : BaseListActivity<RevenueRecordPresenter>(), RevenueRecordContract.View {
    // Holds the month in the "yyyy年MM月" display form that the date picker also writes; each
    // request strips it to "yyyy-MM" by turning 年 into a dash and dropping 月.
    private var month = DateUtil.getCurrentChineseMonth()

    override fun getLayoutId(): Int = R.layout.activity_earnings_list

    override fun initPresenter(): RevenueRecordPresenter = RevenueRecordPresenter()

    // A single instance is returned by getAdapter, so the click listener set in initView sits on
    // the adapter the list actually uses.
    private val adapter: BaseQuickAdapter<*, *> = EarningsListAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    /**
     * 账单列表类型
     */
    private var incomeType: String? = null

    override fun initView() {
        // The month label is filled before the base setup runs.
        tv_current_date.text = month
        super.initView()
        val activity = this
        tv_current_date.setOnClickListener {
            if (ClickUtils.isFastClick(it)) return@setOnClickListener
            DatePickerDialog.create(this)
                .setDisplayTypes(0, 1)
                .setShowDate(false)
                .setShowTime(false)
                .setConfirmButton(getString(R.string.confirm)) {
                    // The picker's timestamp is formatted back into the display form, so the label
                    // and all later requests use the same month.
                    month = DateUtil.formatTimestamp(it, "yyyy年MM月").toString()
                    tv_current_date.text = month
                    presenter.collectRevenue(
                        month.replace("年", "-").replace("月", ""),
                        incomeType
                    )
                    // This is the same reset startRequest does, but here the page is fetched
                    // through loadData with a new RequestPage.
                    start = 1
                    isRefresh = true
                    loadData(RequestPage())
                }
                .setCancelButton(getString(R.string.cancel)) {

                }.build().show()
        }
        // Only the opening month's total is requested here; incomeType is still unset at this
        // point.
        presenter.collectRevenue(month.replace("年", "-").replace("月", ""), incomeType)
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick(view)) return@setOnItemClickListener
            val earnings = adapter.getItem(position) as EarningsListBean
            // tradeDate is cut from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd"; if the conversion
            // yields null, no detail screen opens.
            val date = DateUtil.convertDateFormat(
                earnings.tradeDate,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd"
            )
            date?.let {
                // The same day is passed as both date fields of the request, along with the
                // record's policy, product, revenue and profit types.
                EarningsDetailActivity.start(
                    activity,
                    earnings,
                    EarningsDetailRequest(
                        null,
                        earnings.policyId,
                        earnings.produceId,
                        earnings.revenueType,
                        earnings.profitType,
                        date,
                        date
                    )
                )
            }


        }
        tv_earnings_filter.setOnClickListener {
            if (ClickUtils.isFastClick(it)) return@setOnClickListener
            // The dialog receives the current incomeType when it opens.
            EarningsSearchDialog.newInstance(incomeType).apply {
                setConfirmListener { type ->
                    this@EarningsListActivity.incomeType = type
                    startRequest()
                }
            }.show(supportFragmentManager, EarningsListActivity::class.java.simpleName)
        }
    }

    // Resets paging to the first page and requests both the total and the records for the current
    // month and type.
    private fun startRequest() {
        start = 1
        isRefresh = true
        presenter.collectRevenue(month.replace("年", "-").replace("月", ""), incomeType)
        presenter.queryRevenueRecords(
            month.replace("年", "-").replace("月", ""),
            incomeType,
            RequestPage()
        )
    }
    // Called for every page; month and incomeType are read at call time, so later pages follow the
    // latest month and filter.
    override fun loadData(page: RequestPage) {
        presenter.queryRevenueRecords(
            month.replace("年", "-").replace("月", ""),
            incomeType,
            page
        )
    }

    override fun onQueryRevenueRecordCollectSuccess(amount: RevenueRecordCollectBean) {
        // Shows the total with a ￥ prefix.
        tv_month_earnings_amount.text = "￥${amount.amount}"
    }


    class EarningsListAdapter :
        BaseQuickAdapter<EarningsListBean, BaseViewHolder>(R.layout.item_earnings_info, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: EarningsListBean) {
            // Sets the name to the label of whichever of the seven INCOME_TYPE entries matches
            // revenueType; a value matching none leaves the name text unchanged.
            when (item.revenueType) {
                INCOME_TYPE_001.value -> {
                    holder.setText(R.id.tv_earnings_name, INCOME_TYPE_001.desc)
                }
                INCOME_TYPE_002.value -> {
                    holder.setText(R.id.tv_earnings_name, INCOME_TYPE_002.desc)
                }
                INCOME_TYPE_003.value -> {
                    holder.setText(R.id.tv_earnings_name, INCOME_TYPE_003.desc)
                }
                INCOME_TYPE_004.value -> {
                    holder.setText(R.id.tv_earnings_name, INCOME_TYPE_004.desc)
                }
                INCOME_TYPE_005.value -> {
                    holder.setText(R.id.tv_earnings_name, INCOME_TYPE_005.desc)
                }
                INCOME_TYPE_006.value -> {
                    holder.setText(R.id.tv_earnings_name, INCOME_TYPE_006.desc)
                }
                INCOME_TYPE_007.value -> {
                    holder.setText(R.id.tv_earnings_name, INCOME_TYPE_007.desc)
                }
            }

            holder.setText(R.id.tv_earnings_time, item.tradeDate)
            // The amount gets a ￥ prefix, while the time is shown as the raw tradeDate string.
            holder.setText(R.id.tv_earnings_amount, "￥${item.amount}")
        }
    }
}
