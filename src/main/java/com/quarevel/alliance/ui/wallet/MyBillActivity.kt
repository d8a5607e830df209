/*
 * Shows a bill summary: setup makes four rows clickable and asks the presenter for the summary,
 * whose callback fills four amount fields and keeps the bean. Taps on the rows are routed by view
 * id to detail screens. Only the goods-bill row passes data along: it sends the stored bill, which
 * is still null if the query callback has not yet run.
 */
package com.quarevel.alliance.ui.wallet

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import app.contract.MyBillContract
import app.presenter.BillSummaryPresenter
import app.util.ActivityNavigator
import app.util.ClickUtils

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.model.bean.MyBillBean
import com.quarevel.alliance.ui.agent.DirectSalesAgentCheckListActivity
import com.quarevel.alliance.ui.agent.DirectSalesAgentGoodsListActivity


class MyBillActivity : BaseActivity<BillSummaryPresenter>(),MyBillContract.MyBillView, View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_my_bill

    /**
     * Set only by queryMyBillSuccess. It stays null until then, and a goods-bill tap before that
     * passes null to GoodsBillActivity.
     */
    private var myBill:MyBillBean?=null

    override fun initPresenter() = BillSummaryPresenter()

    override fun initView() {
        findViewById<RelativeLayout>(R.id.rl_goods_bill).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_check_bill).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_direct_sales_goods_bill).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_direct_sales_check_bill).setOnClickListener(this)

        // The query is sent after the listeners are attached, so rows can be tapped before any
        // amounts are shown.
        presenter.queryMyBill()
    }

    override fun queryMyBillSuccess(bill: MyBillBean) {
        myBill=bill
        // Each amount is trimmed of surrounding whitespace before display; no other formatting is
        // applied.
        findViewById<TextView>(R.id.tv_bill_unpay_amount).text="${bill.billUnpayAmount.trim()}"
        findViewById<TextView>(R.id.tv_assess_unpay_amount).text="${bill.assessUnpayAmount.trim()}"
        findViewById<TextView>(R.id.tv_need_income_goods_amount).text="${bill.needIncomeGoodsAmount.trim()}"
        findViewById<TextView>(R.id.tv_need_income_assess_amount).text="${bill.needIncomeAssessAmount.trim()}"
    }

    override fun onClick(v: View) {
        // Returns early, opening nothing, whenever ClickUtils.isFastClick reports this tap.
        if (ClickUtils.isFastClick(v)) return
        when(v.id){
            // The second argument is always null from this screen; only the stored summary is
            // forwarded.
            R.id.rl_goods_bill -> GoodsBillActivity.start(this,null,myBill)
            R.id.rl_check_bill -> ActivityNavigator.startActivity(this, CheckBillActivity::class.java)
            R.id.rl_direct_sales_goods_bill -> ActivityNavigator.startActivity(this, DirectSalesAgentGoodsListActivity::class.java)
            R.id.rl_direct_sales_check_bill -> ActivityNavigator.startActivity(this, DirectSalesAgentCheckListActivity::class.java)
        }
    }
}
