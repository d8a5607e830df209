/*
 * Shows the activity_operating_reports layout in a BaseActivity whose presenter, created by
 * initPresenter, is always a new BlankPresenter.
 */
package com.quarevel.alliance.ui.agent

import app.presenter.BlankPresenter
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity

class OperatingReportsActivity: BaseActivity<BlankPresenter>() {
    private val layoutId = R.layout.activity_operating_reports
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun initView() {
        TODO("Not yet implemented")
    }
}
