/*
 * Shows a paged, searchable and sortable list of merchants, where the type given at launch decides
 * which screen a tapped row opens. Search text becomes either a tel filter or a name filter,
 * depending on presenter.isValidPhone. loadData passes the current sort value, tel, name and page
 * to presenter.queryPagedSorted. A new search or a new sort choice sets the inherited start and
 * isRefresh fields back to the first page and a refresh before it asks for a fresh RequestPage.
 */
package com.quarevel.alliance.ui.merchant

import android.content.Context
import android.content.Intent
import app.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.MerchantInfoBean
import com.quarevel.alliance.network.common.RequestPage
import com.quarevel.alliance.ui.policy.MerchantTransactionsRateActivity
import app.contract.SortContract
import app.presenter.MerchantListPresenterImpl
import kotlinx.android.synthetic.main.activity_merchant_list.*

class MerchantListActivity : BaseListActivity<MerchantListPresenterImpl>() ,
    SortContract.View {

    companion object {
        /**
         * The AppEnum goes in as a Serializable extra under "type", and initView casts it back as
         * non-null, so launching without that extra fails with an exception.
         */
        fun start(context: Context, type: AppEnum) {
            val intent = Intent(context, MerchantListActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    // At most one of name and tel is non-null at a time; when both are null the query has no text
    // filter.
    private var name: String? = null
    private var tel: String? = null

    override fun getLayoutId(): Int = R.layout.activity_merchant_list

    override fun initPresenter(): MerchantListPresenterImpl {
        return MerchantListPresenterImpl()
    }

    private val adapter: BaseQuickAdapter<*, *> = MerchantListAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    // Only sort.value reaches the presenter, both for the query and to mark the current choice in
    // the sort dialog.
    private var sort: AppEnum = AppEnum.SORT_APPLY_TIME

    override fun initView() {
        super.initView()
        // Read once here and captured by the item click listener below.
        val type: AppEnum = intent.getSerializableExtra("type") as AppEnum

        tv_search_btn.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                // The text is trimmed before the empty check, so input of only spaces, such as "
                // ", becomes "" and clears both filters.
                val str: String? =
                    et_merchant_list_search.text
                        .trim().toString()
                if (str.isNullOrEmpty()) {
                    tel = null
                    name = null
                } else {
                    // A phone number searches by tel, anything else by merchant name
                    if (presenter.isValidPhone(str)) {
                        tel =
                            str.trim()
                        name = null
                    } else {
                        tel = null
                        name =
                            str.trim()
                    }
                }
                // Paging is reset before loading, so a new filter always starts from page 1
                // instead of adding to pages already shown.
                start = 1
                isRefresh = true
                loadData(RequestPage())
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isFastClick(view)) {
                // This cast holds because the adapter is always a MerchantListAdapter, whose items
                // are MerchantInfoBean.
                val bean = adapter.getItem(position) as MerchantInfoBean
                // MERCHANT_RATE opens the rate screen in MERCHANT_MODIFY mode and MERCHANT_INFO
                // opens merchant details; any other type ignores taps.
                when (type) {
                    AppEnum.MERCHANT_RATE -> {
                        MerchantTransactionsRateActivity.start(
                            this,
                            bean,
                            AppEnum.MERCHANT_MODIFY
                        )
                    }
                    AppEnum.MERCHANT_INFO -> {
                        MerchantInfoActivity.start(
                            this,
                            bean
                        )
                    }
                    else -> {
                    }
                }
            }
        }

        tv_right_link.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                presenter.showSortDialog(this, tv_right_link, sort.value)
            }
        }
    }

    override fun loadData(page: RequestPage) {
        // The sort, tel and name fields are read at call time, so each page of one search uses the
        // same filters.
        presenter.queryPagedSorted(sort.value, tel, name, page)
    }

    // Starts with an empty list and binds only name, tel and monthly amount into each row.
    class MerchantListAdapter : BaseQuickAdapter<MerchantInfoBean, BaseViewHolder>(R.layout.item_merchant_list, ArrayList()){
        override fun convert(holder: BaseViewHolder, item: MerchantInfoBean) {
            holder.setText(R.id.tv_merchant_name, item.merchantName)
            holder.setText(R.id.tv_merchant_tel, item.tel)
            holder.setText(R.id.tv_monthly_turnover, item.monthAmount)
        }
    }

    // This SortContract.View callback stores the new sort and reloads from page 1, the same way a
    // search does.
    override fun onSortSelectSuccess(type: AppEnum) {
        sort = type
        start = 1
        isRefresh = true
        loadData(RequestPage())
    }
}
