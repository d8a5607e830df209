/*
 * Lists the sub-accounts of a WalletsBean passed by start, or shows an empty state when the bean
 * is absent or its list is empty. Setup also asks the presenter for the user's debit cards and
 * caches the result in cards. Tapping a row's withdraw view first rejects accounts whose status is
 * "0" with a dialog. Otherwise it opens WithdrawActivity if any card is cached, or
 * DebitCardActivity if none is. A tap before the card callback arrives sees an empty cache and
 * goes to DebitCardActivity.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.contract.DebitCardContract
import app.presenter.BankCardPresenter
import app.util.ActivityNavigator
import app.util.ClickUtils
import app.ui.dialog.AppDialogs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.DebitCardBean
import com.quarevel.alliance.model.bean.WalletsBean


class WalletsActivity : BaseActivity<BankCardPresenter>(), DebitCardContract.DebitCardView {

    override fun getLayoutId(): Int = R.layout.activity_wallets

    private val adapter = WalletsAdapter()

    /**
     * Empty until onQueryDebitCardListSuccess replaces it.
     */
    private var cards = ArrayList<DebitCardBean>()

    override fun initPresenter() = BankCardPresenter()

    override fun initView() {
        val data = intent.getSerializableExtra("data")
        // A missing extra, or one of another type, becomes null here.
        val datas = if (data is WalletsBean) data else null

        // A null bean or a size-0 list shows the empty state. A bean whose list is null makes both
        // tests false, so the list view is shown, with no rows.
        if(datas?.subAcctVoList?.size==0||datas==null){
            findViewById<RelativeLayout>(R.id.rl_no_data).visibility=View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_wallet).visibility=View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.rl_no_data).visibility=View.GONE
            findViewById<RecyclerView>(R.id.rv_wallet).visibility=View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.rv_wallet).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_wallet).adapter = adapter

        adapter.setList(datas?.subAcctVoList)
        // Registers tv_wallet_withdraw so the child listener below fires only for taps on that
        // view.
        adapter.addChildClickViewIds(R.id.tv_wallet_withdraw)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick(view)) return@setOnItemChildClickListener
            val itemData = adapter.getItem(position) as WalletsBean.AcctVoList
            // Status "0" shows a one-button dialog and stops; no screen is opened.
            if (itemData.accountStatus == "0") {
                AppDialogs.showOptionDialog(
                    this,
                    "",
                    "账户已被冻结",
                    "我知道了",
                    null
                )
                return@setOnItemChildClickListener
            }
            if (cards.size > 0) {
                // Requires accountNo to be non-null, since the !! throws otherwise.
                WithdrawActivity.start(this, datas?.accountNo!!, itemData)
            } else {
                ActivityNavigator.startActivity(this, DebitCardActivity::class.java)
            }
        }

        // Sent after the listeners are attached, so taps can arrive before cards is filled.
        presenter.queryDebitCardList()
    }

    class WalletsAdapter :
        BaseQuickAdapter<WalletsBean.AcctVoList, BaseViewHolder>(R.layout.item_wallet, arrayListOf()) {

        public override fun convert(holder: BaseViewHolder, item: WalletsBean.AcctVoList) {
            holder.setText(R.id.tv_wallet_name, item.walletName)
            // Amounts are trimmed of surrounding whitespace before display.
            holder.setText(R.id.tv_wallet_cash_balance, "${item.withdrawalAmount.trim()}")
            holder.setText(R.id.tv_wallet_await_recorded_amount, "${item.pendingRevenueAmount.trim()}")
            holder.setText(R.id.tv_wallet_account_frozen, "${item.frozenAmount.trim()}")
        }
    }

    companion object {
        fun start(context: Context, data: WalletsBean?) {
            val intent = Intent(context, WalletsActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    /**
     * Replaces the cache wholesale; an empty result keeps withdraw taps routed to
     * DebitCardActivity.
     */
    override fun onQueryDebitCardListSuccess(list: ArrayList<DebitCardBean>) {
        cards = list
    }

    override fun onUnbindDebitCardSuccess() {

    }
}
