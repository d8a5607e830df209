/*
 * Shows merchant summary counts and links to the merchant list in one of two modes. initView asks
 * the presenter for the counts, and onGetMerchantNumberSuccess writes them into the text views.
 * Both links open MerchantListActivity, with MERCHANT_INFO or MERCHANT_RATE, which decides what a
 * tapped merchant opens there. Every click goes through one onClick that first filters out fast
 * repeat taps.
 */
package com.quarevel.alliance.ui.merchant

import android.view.View
import app.util.ClickUtils
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.MerchantNumberBean
import app.contract.MerchantNumberContract
import app.presenter.MerchantNumberPresenterImpl
import kotlinx.android.synthetic.main.activity_merchant_manage.*

class MerchantManageActivity : BaseActivity<MerchantNumberPresenterImpl>(),
    MerchantNumberContract.View, View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_merchant_manage

    override fun initPresenter(): MerchantNumberPresenterImpl {
        return MerchantNumberPresenterImpl()
    }

    override fun initView() {
        // The request goes out before the listeners are set; its result arrives later in
        // onGetMerchantNumberSuccess.
        presenter.queryMerchantNumber()
        rl_my_merchant_list.setOnClickListener(this)
        tv_rate_modify.setOnClickListener(this)
    }

    override fun onGetMerchantNumberSuccess(merchant: MerchantNumberBean) {
        tv_merchant_total.text = merchant.merchantTotal
        tv_direct.text = merchant.directCount
        tv_not_direct.text = merchant.notDirectCount
        // directCount is shown twice: as a plain number and again inside a fixed prefix and
        // suffix.
        tv_direct_total.text = "总" + merchant.directCount + "人"
        tv_month.text = merchant.monthNewMerchantCount
        tv_past.text = merchant.dayNewMerchantCount
        tv_abnormal_total.text = "总" + merchant.abnormalMerchantCount + "人"
    }

    override fun onClick(v: View) {
        // Fast repeat taps are dropped, so one tap opens only one list screen.
        if (!ClickUtils.isFastClick(v)) {
            when (v.id) {
                R.id.rl_my_merchant_list -> {
                    MerchantListActivity.start(
                        this,
                        AppEnum.MERCHANT_INFO
                    )
                }
                R.id.tv_rate_modify -> {
                    MerchantListActivity.start(
                        this,
                        AppEnum.MERCHANT_RATE
                    )
                }
                else -> {
                }
            }
        }
    }
}
