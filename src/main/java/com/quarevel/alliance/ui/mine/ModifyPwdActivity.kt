/*
 * Collects the old, new and confirm passwords and stops at the first empty field with a hint
 * toast; otherwise it sends all three to ModifyPasswordPresenter. When the presenter reports
 * success through onModifySuccess, a dialog requires the user to sign in again.
 */
package com.quarevel.alliance.ui.mine

import android.widget.Button

import app.util.SpHelper
import app.util.ToastUtil
import app.ui.dialog.AppDialogs

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.widget.XEditText

import app.contract.ModifyInfoContract
import app.presenter.ModifyPasswordPresenter

/**
 * 修改密码页面
 */
class ModifyPwdActivity : BaseActivity<ModifyPasswordPresenter>(), ModifyInfoContract.ModifyInfoView {

    override fun getLayoutId(): Int = R.layout.activity_modify_password

    override fun initPresenter(): ModifyPasswordPresenter {

        return ModifyPasswordPresenter()
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_modify).setOnClickListener {
            val old = findViewById<XEditText>(R.id.et_old).text.toString().trim()
            val new = findViewById<XEditText>(R.id.et_new).text.toString().trim()
            val confirm = findViewById<XEditText>(R.id.et_confirm).text.toString().trim()

            // Only emptiness is checked here, in field order, so a single toast names the first
            // blank field.
            when {
                old.isEmpty() -> ToastUtil.show(this, getString(R.string.hint_original_password))
                new.isEmpty() -> ToastUtil.show(this, getString(R.string.hint_new_password))
                confirm.isEmpty() -> ToastUtil.show(this, getString(R.string.hint_confirm_new_password))

                else -> presenter.modifyPassword(old, new, confirm)
            }
        }
    }

    override fun onModifySuccess() {

        AppDialogs.showOptionDialog(this, "请重新登录", getString(R.string.hint_modify_pwd_success), "重新登录", null) {
            // The stored entry under the password key is removed before logOut runs, so it does
            // not survive the logout.
            SpHelper.remove(this, "password")
            logOut(null)
        }
    }
}
