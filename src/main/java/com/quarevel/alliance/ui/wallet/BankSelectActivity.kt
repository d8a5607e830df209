/*
 * Serves as a picker for either banks or bank branches, chosen by the AppEnum "type" extra.
 * Tapping a row returns the chosen bean to the caller and closes the screen. loadData sends each
 * page request to the presenter call for the current type. In branch mode, each change to the
 * search text writes the text into the stored request and reloads from the first page.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.contract.BankBranchContract
import app.presenter.BankListPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.BankBean
import com.quarevel.alliance.model.bean.BankBranchBean
import com.quarevel.alliance.model.bean.request.BankBranchRequest
import com.quarevel.alliance.network.common.RequestPage
import kotlinx.android.synthetic.main.activity_bank_query.*

class BankSelectActivity : BaseListActivity<BankListPresenterImpl>(), BankBranchContract.View {

    // Replaced in initView by the adapter for the chosen type; that happens before
    // super.initView(), so getAdapter() returns the type-specific adapter from that point on.
    private var adapter: BaseQuickAdapter<*, *> = BankListAdapter()

    override fun getAdapter(): BaseQuickAdapter<*, *> = adapter

    private var type: AppEnum? = null
    private var req: BankBranchRequest? = null

    override fun getLayoutId(): Int = R.layout.activity_bank_query
    override fun initPresenter() = BankListPresenterImpl()

    override fun initView() {
        // The non-null cast fails if the "type" extra is missing.
        type = intent.getSerializableExtra("type") as AppEnum
        when (type) {
        //获取银行列表
            AppEnum.BANK_LIST -> {
                et_bank_branch.visibility = View.GONE
                adapter = BankListAdapter()
                adapter.setOnItemClickListener { adapter, _, position ->
                    val data = adapter.getItem(position) as BankBean
                    val intent = Intent()
                    intent.putExtra("bank", data)
                    // Result code 103 with a "bank" extra marks a bank choice; 104 with "branch"
                    // marks a branch choice.
                    setResult(103, intent)
                    finish()
                }
            }
        //查询分行列表
            AppEnum.BANK_BRANCH -> {
                et_bank_branch.visibility = View.VISIBLE
                // Branch mode needs this request, since loadData uses req!! for every branch page.
                req = intent.getSerializableExtra("data") as BankBranchRequest
                // The enum's desc value becomes the icon source shown on every branch row.
                adapter = BankBranchListAdapter(type?.desc)
                adapter.setOnItemClickListener { adapter, _, position ->
                    val data = adapter.getItem(position) as BankBranchBean
                    val intent = Intent()
                    intent.putExtra("branch", data)
                    setResult(104, intent)
                    finish()
                }
            }
            else -> {}
        }
        // Runs after the adapter and its click listener are set for the chosen type.
        super.initView()
        et_bank_branch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // In bank-list mode req is null, so only the reload below happens.
                req?.bankName = s.toString()
                // Resetting start to 1 and setting isRefresh makes the new results replace the
                // list rather than append to it; a request is sent on every keystroke.
                this@BankSelectActivity.start = 1
                isRefresh = true
                val page = RequestPage()
                loadData(page)
            }
        })
    }

    override fun loadData(page: RequestPage) {
        when (type) {
            AppEnum.BANK_LIST -> presenter.loadBanks(page)
            AppEnum.BANK_BRANCH -> presenter.queryBankBranch(req!!, page)
            else -> {}
        }
    }

    class BankListAdapter :
        BaseQuickAdapter<BankBean, BaseViewHolder>(R.layout.item_bank, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: BankBean) {
            holder.setText(R.id.tv_bank_name, item.bankBranchName)
            val ivBankIcon = holder.getView<ImageView>(R.id.iv_bank_icon)
            // Falls back to the bundled bank icon when the image URL is null or empty.
            if (item.bankBranchImage.isNullOrEmpty()) {
                Glide.with(context).load(R.mipmap.icon_abc_bank).into(ivBankIcon)
            } else {
                Glide.with(context).load(item.bankBranchImage).into(ivBankIcon)
            }
        }


    }

    class BankBranchListAdapter(val icon: String?) :
        BaseQuickAdapter<BankBranchBean, BaseViewHolder>(R.layout.item_bank, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: BankBranchBean) {
            val ivBankIcon = holder.getView<ImageView>(R.id.iv_bank_icon)
            // Uses the bundled icon when no icon string was passed.
            Glide.with(context).load(icon ?: R.mipmap.icon_abc_bank).into(ivBankIcon)
            holder.setText(R.id.tv_bank_name, item.bankName)
        }
    }

    companion object {
        /**
         * Returns the intent instead of starting it, so the caller can launch it and receive the
         * 103 or 104 result; data is needed only for BANK_BRANCH.
         */
        fun start(context: Context, type: AppEnum, data: BankBranchRequest? = null): Intent {
            val intent = Intent(context, BankSelectActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("data", data)
            return intent
        }
    }
}
