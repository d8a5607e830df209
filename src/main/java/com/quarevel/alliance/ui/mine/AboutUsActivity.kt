package com.quarevel.alliance.ui.mine

import android.widget.TextView

import app.presenter.BlankPresenter

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity

/**
 * 关于我们: the app's name and installed version, and the customer-service number.
 */
class AboutUsActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun initPresenter(): BlankPresenter {
        return BlankPresenter()
    }

    override fun initView() {
        // The version is the one the installed package declares.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        findViewById<TextView>(R.id.tv_about_version).text = getString(R.string.about_version, versionName)
        // The service number is passed in as the format argument of about_service.
        findViewById<TextView>(R.id.tv_about_service).text = getString(R.string.about_service, "4000000000")
    }
}
