package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import app.contract.GoodsBillContract
import app.presenter.GoodsBillAmountPresenter
import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.adapter.BillListFragmentAdapter
import com.quarevel.alliance.model.bean.GoodsBillAmountBean
import com.quarevel.alliance.model.bean.MyBillBean
import kotlinx.android.synthetic.main.activity_goods_bill.*

class GoodsBillActivity : BaseActivity<GoodsBillAmountPresenter>(), GoodsBillContract.View {
    override fun getLayoutId(): Int = R.layout.activity_goods_bill
    override fun initPresenter(): GoodsBillAmountPresenter = GoodsBillAmountPresenter()
    override fun initView() {
        val agentId = intent.getStringExtra("agentId")
        val bill = intent.getSerializableExtra("bill") as? MyBillBean
        // Tab swiping is turned off, so the pager only changes page through the tab listener
        // below. Tab positions 0 and 1 must match the adapter's pages.
        viewPager.adapter = BillListFragmentAdapter(this, agentId)
        viewPager.isUserInputEnabled = false
        stlTabLayout.addTextTab("账单明细", 0, true)
        stlTabLayout.addTextTab("抵扣明细", 1, false)
        stlTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // When a bill is passed in, its amounts are shown directly and no request is made.
        // Otherwise they are queried for agentId; with neither (the user's own bills, their
        // summary not yet loaded) the amounts stay empty.
        if (bill != null) {
            onGetGoodsBillAmountSuccess(
                GoodsBillAmountBean(
                    bill.billTotalAmount,
                    bill.billPayAmount,
                    bill.billUnpayAmount
                )
            )
        } else if (agentId != null) {
            presenter.queryGoodsBillAmount(agentId)
        }
    }

    override fun onGetGoodsBillAmountSuccess(amount: GoodsBillAmountBean) {
        // Each amount is trimmed before display. All three fields are handled the same way.
        tv_bill_total_amount.text = amount.billTotalAmount.trim()
        tv_bill_un_pay_amount.text = amount.billUnpayAmount.trim()
        tv_bill_pay_amount.text = amount.billPayAmount.trim()
    }

    override fun onVerifyingPaymentBillSuccess() {
    }

    companion object {
        /**
         * bill is optional, and putExtra stores null when none is given. initView treats a missing
         * bill as a signal to query by agentId, when there is one.
         */
        fun start(context: Context, agentId: String?,bill: MyBillBean?=null) {
            context.startActivity(
                Intent(
                    context,
                    GoodsBillActivity::class.java
                ).apply {
                    putExtra("agentId", agentId)
                    putExtra("bill", bill)
                })
        }
    }
}
