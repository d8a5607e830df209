/*
 * Settings screen that links to phone change, password change and gesture-lock settings, and logs
 * out through LogoutPresenter after the user confirms in a dialog. Logging out takes two steps:
 * the dialog callback sends the request, and onLogoutSuccess, called back through the LogoutView
 * contract, runs the shared logOut.
 */
package com.quarevel.alliance.ui.mine

import android.os.Build
import android.widget.Button
import android.widget.TextView

import androidx.annotation.RequiresApi

import app.util.ActivityNavigator
import app.model.SessionCache
import app.ui.dialog.AppDialogs

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity

import app.contract.LogoutContract
import app.presenter.LogoutPresenter

/**
 * 设置界面
 */
class SettingActivity : BaseActivity<LogoutPresenter>(), LogoutContract.LogoutView {


    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initPresenter(): LogoutPresenter {

        return LogoutPresenter()
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun initView() {

        findViewById<TextView>(R.id.tv_modify_phone).setOnClickListener {
            ActivityNavigator.startActivity(this, ChangeTelActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_modify_pwd).setOnClickListener {
            ActivityNavigator.startActivity(this, ModifyPwdActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_lock).setOnClickListener {
            ActivityNavigator.startActivity(this, LockPatternSettingActivity::class.java)
        }
        findViewById<Button>(R.id.btn_logout).setOnClickListener {
            AppDialogs.showMessageDialog(this, "是否退出登录"){
                //退出登录
                val localUser = SessionCache.getLocalUser()
                // The cached user's phone number is the only value sent with the logout request.
                presenter.logout(localUser?.tel.toString())
            }
        }

    }

    override fun onLogoutSuccess() {
        // logOut runs only after the presenter reports success, not when the dialog is confirmed.
        logOut(null)
    }

    override fun onAgreement() {

    }

    override fun onPrivacyPolicy() {

    }

}
