/*
 * Lets the user turn a gesture-lock flag on or off and reset the gesture, keeping the flag in
 * SessionCache. Turning the switch on with no stored pattern opens LockPatternActivity instead of
 * saving the flag. The reset button opens that screen only while the stored flag is on.
 */
package com.quarevel.alliance.ui.mine

import android.widget.Switch
import android.widget.TextView

import app.model.SessionCache
import app.presenter.BlankPresenter
import app.util.ActivityNavigator
import app.util.ToastUtil

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.ui.login.LockPatternActivity

/**
 * 手势密码管理页面
 */
class LockPatternSettingActivity : BaseActivity<BlankPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_lock_pattern_manage

    override fun initPresenter(): BlankPresenter {

        return BlankPresenter()
    }

    override fun initView() {
        findViewById<Switch>(R.id.switch_lock).run {
            // The switch starts from the stored flag, and it is set before the listener is
            // attached, so this assignment stores nothing.
            isChecked = SessionCache.isLockSwitch()
            setOnCheckedChangeListener { _, isChecked ->

                if (isChecked) {
                    // 打开开关 检查是否设置了手势密码
                    val pattern = SessionCache.getLockPattern()
                    if (pattern.isNullOrEmpty()) {
                        // 从没设置过的话跳转手势密码设置页
                        ActivityNavigator.startActivity(this@LockPatternSettingActivity, LockPatternActivity::class.java)
                        // Nothing is stored on this path, so the saved flag is left unchanged.
                        return@setOnCheckedChangeListener
                    }
                }
                // This is reached when switching off, or when switching on with a pattern already
                // saved; both cases store the new state.
                SessionCache.setLockSwitch(isChecked)
            }
        }

        findViewById<TextView>(R.id.btn_lock).setOnClickListener {
            // 校验switch状态
            if (SessionCache.isLockSwitch()) {
                LockPatternActivity.start(this, true)
            } else {
                ToastUtil.show(this, "请先开启手势密码")
            }
        }
    }

}
