/*
 * Changes the account's phone number. The user first requests an SMS code for the new number, then
 * submits the login password, the new number and the code through ChangeTelPresenter. A successful
 * code request starts a countdown on the code button. A successful change shows a dialog whose
 * confirm action logs the user out. The timer is created in initView and cancelled in onDestroy,
 * so initView must run before any code request.
 */
package com.quarevel.alliance.ui.mine

import android.widget.Button
import android.widget.TextView

import app.contract.PasswordContract
import app.model.SessionCache
import app.presenter.ChangeTelPresenter
import app.ui.dialog.AppDialogs
import app.util.ClickUtils
import app.util.SmsCountDownTimer
import app.util.ToastUtil
import app.validation.ValidationPatterns

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.widget.XEditText

/**
 * 修改手机号: an SMS code goes to the new number, the change is confirmed with the login password,
 * and the user then logs in again.
 */
class ChangeTelActivity : BaseActivity<ChangeTelPresenter>(), PasswordContract.View {

    private lateinit var smsCountDownTimer: SmsCountDownTimer

    override fun getLayoutId(): Int = R.layout.activity_change_tel

    override fun initPresenter(): ChangeTelPresenter {
        return ChangeTelPresenter()
    }

    override fun initView() {
        // The current number comes from the cached local user's tel, or from the stored login
        // phone when that is missing. The same value is sent as the old number in changeTel.
        val tel = SessionCache.getLocalUser()?.tel ?: SessionCache.getTel()
        findViewById<TextView>(R.id.tv_current_tel).text = getString(R.string.change_tel_current, tel)

        val captchaView = findViewById<TextView>(R.id.tv_get_captcha)
        // The countdown runs 60000 ms in 1000 ms ticks and drives captchaView.
        smsCountDownTimer = SmsCountDownTimer(60000, 1000, captchaView)
        captchaView.setOnClickListener {
            // Taps that ClickUtils judges too fast are dropped before any validation or request.
            if (ClickUtils.isFastClick(it)) return@setOnClickListener
            val newTel = findViewById<XEditText>(R.id.et_new_tel).textTrimmed
            if (!newTel.matches(ValidationPatterns.PHONE_REGEX.toRegex())) {
                ToastUtil.show(this, getString(R.string.hint_tel_error))
                return@setOnClickListener
            }
            // The countdown starts only when the presenter reports success through
            // onGetCaptchaSuccess, so a failed request leaves the button usable.
            presenter.getCaptcha(newTel)
        }

        findViewById<Button>(R.id.btn_change_tel).setOnClickListener {
            if (ClickUtils.isFastClick(it)) return@setOnClickListener
            val password = findViewById<XEditText>(R.id.et_password).textTrimmed
            val newTel = findViewById<XEditText>(R.id.et_new_tel).textTrimmed
            val captcha = findViewById<XEditText>(R.id.et_captcha).textTrimmed
            // One gap is reported at a time, in form order.
            when {
                // The fields are read at tap time. The password is checked first, then the
                // number's format, then that a code was entered.
                password.isEmpty() -> ToastUtil.show(this, getString(R.string.hint_change_tel_password))
                !newTel.matches(ValidationPatterns.PHONE_REGEX.toRegex()) ->
                    ToastUtil.show(this, getString(R.string.hint_tel_error))
                captcha.isEmpty() -> ToastUtil.show(this, getString(R.string.hint_input_captcha))
                else -> presenter.changeTel(password, tel, newTel, captcha)
            }
        }
    }

    override fun onGetCaptchaSuccess() {
        smsCountDownTimer.start()
    }

    /**
     * No cancel action is passed (null), and confirming logs out with no message, so the user has
     * to log in again with the new number.
     */
    override fun onChangSuccess() {
        AppDialogs.showOptionDialog(this, "请重新登录", getString(R.string.change_tel_success), "重新登录", null) {
            logOut(null)
        }
    }

    /**
     * Cancelling before super stops pending ticks from updating the button of a destroyed screen.
     */
    override fun onDestroy() {
        smsCountDownTimer.cancel()
        super.onDestroy()
    }
}
