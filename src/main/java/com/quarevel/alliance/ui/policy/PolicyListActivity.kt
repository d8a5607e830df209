package com.quarevel.alliance.ui.policy

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quarevel.alliance.R
import com.quarevel.alliance.base.list.BaseListActivity
import com.quarevel.alliance.network.common.RequestPage
import app.presenter.BlankPresenter

class PolicyListActivity : BaseListActivity<BlankPresenter>() {
    override fun getLayoutId(): Int = R.layout.activity_policy_list

    override fun initPresenter() = BlankPresenter()

    override fun initView() {
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> = TODO("Not yet implemented")

    override fun loadData(page: RequestPage) {
    }


}
