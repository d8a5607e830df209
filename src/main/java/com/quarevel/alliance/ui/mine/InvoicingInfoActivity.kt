/*
 * Shows the static invoicing-info layout and does no setup, with a BlankPresenter as its
 * presenter.
 */
package com.quarevel.alliance.ui.mine

import app.presenter.BlankPresenter

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity

/**
 * 开票资料
 */
class InvoicingInfoActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_invoicing_info

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun initView() {
    }

}
