/*
 * Runs one screen for two flows, registering a new account or resetting a forgotten password,
 * chosen by the AppEnum extra that start puts in the intent. initView reads that extra once,
 * reshapes the layout and wires clicks that first validate input locally and then hand it to
 * LoginPresenter. Results come back through the AuthView callbacks: a captcha success starts the
 * countdown, a phone check enables or disables the captcha button, and register or reset success
 * closes the screen. The countdown field is lateinit and assigned at the end of initView, so it
 * must not be used before initView has run.
 */
package com.quarevel.alliance.ui.login

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.content.ContextCompat

import app.contract.AuthContract
import app.presenter.LoginPresenter
import app.util.PhoneUtils
import app.util.SmsCountDownTimer
import app.util.ToastUtil

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.widget.WebActivity
import com.quarevel.alliance.widget.XEditText

import kotlinx.android.synthetic.main.activity_register.*

import java.util.regex.Pattern

/**
 * 注册界面
 */
class RegisterActivity : BaseActivity<LoginPresenter>(), AuthContract.AuthView {
    // 获取验证码倒计时类
    private lateinit var smsCountDownTimer: SmsCountDownTimer

    companion object {
        /**
         * This is how the screen is meant to be opened: initView casts the captchaType extra
         * straight to AppEnum, so an intent without it fails there.
         */
        fun start(context: Context, captchaType: AppEnum) {
            val intent = Intent(context, RegisterActivity::class.java)
            intent.putExtra("captchaType", captchaType)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_register

    override fun initPresenter() = LoginPresenter()

    override fun initView() {
        // 1. 获取传递的验证码参数
        val captchaType = intent.getSerializableExtra("captchaType") as AppEnum

        // 2. 用户协议
        register_agreement.text = presenter.getPrivacySpannable()
        // Without LinkMovementMethod the clickable spans in the agreement text would be drawn but
        // would not react to taps.
        register_agreement.movementMethod = LinkMovementMethod.getInstance()

        // 3. 设置联系客服电话
        register_customer_service_phone.text = "4000000000"

        // 4. 根据类型调整界面
        when (captchaType) {
            // 直接注册
            AppEnum.REGISTER -> {
                register_title.text = getString(R.string.login_register)
                register_submit.text = getString(R.string.register_login)
                register_password.hint = getString(R.string.hint_login_input_password)
                // Registration asks for the password once, so the confirm field is hidden;
                // validator compares the two fields only in the reset flow.
                register_password_two_layout.visibility = View.GONE
            }

            // 忘记密码
            AppEnum.FORGET_PASSWORD -> {
                register_title.text = getString(R.string.forget_login_password)
                register_submit.text = getString(R.string.confirm_modify)
                register_password_two_layout.visibility = View.VISIBLE
                // The reset flow has no referral code or agreement, which matches validator
                // checking those two only for REGISTER.
                register_referral_layout.visibility = View.GONE
                register_agreement_layout.visibility = View.GONE
            }
            else -> {}
        }

        // 5. 联系客服与协议勾选
        register_customer_service_phone.setOnClickListener {
            // 联系客服
            PhoneUtils.callPhone(this, "4000000000")
        }
        register_agreement_layout.setOnClickListener {
            // 同意用户协议
            register_agreement_button.isChecked = !register_agreement_button.isChecked
        }

        // 6. 获取验证码与提交
        register_captcha_text_view.setOnClickListener {
            // matches() needs the whole text to fit, so only 11 digits starting with 13 to 19
            // pass: 13812345678 passes, while 12812345678 and 1381234567 fail.
            if (!Pattern.compile("(13|14|15|16|17|18|19)\\d{9}$").matcher(getTel()).matches()) {
                ToastUtil.show(this, getString(R.string.hint_tel_error))
                return@setOnClickListener
            }
            presenter.sendCaptcha(getTel(),captchaType.value)
        }
        register_submit.setOnClickListener {
            // validator shows its own toast on the first failed check, so the click simply stops
            // here.
            if (!validator(captchaType)) return@setOnClickListener
            when (captchaType) {
                AppEnum.REGISTER -> presenter.registerAccount(getTel(), getCaptcha(), getPassword(), getReferral())
                AppEnum.FORGET_PASSWORD -> presenter.resetPassword(getTel(), getCaptcha(), getPassword(), getPasswordTwo())
                else -> {}
            }
        }

        // 7. 监听手机号输入事件 当输入11位数字时, 优先判断手机号是否已经存在
        register_tel.setOnXTextChangeListener(object :
            XEditText.OnXTextChangeListener {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

            // Spaces are stripped before counting, so a number typed with separators still
            // triggers the check at 11 digits; it fires on every change while the length stays at
            // 11 or more, and only in the register flow.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val tel = s.toString().replace(" ", "")
                if (tel.length >= 11 && captchaType == AppEnum.REGISTER) presenter.checkTel(tel)
            }
        })

        // 8. 获取验证码倒计时类
        smsCountDownTimer = SmsCountDownTimer(60000, 1000, register_captcha_text_view)
    }

    // 注册成功
    override fun onRegisterSuccess() {
        showSuccessMsg(getString(R.string.register_success))
        finish()
    }

    // 获取验证码成功
    override fun onGetCaptchaSuccess() {
        // The countdown starts only after the presenter reports that the code was sent, not when
        // the button is tapped.
        smsCountDownTimer.start()
    }

    // 忘记密码修改成功
    override fun onForgetPasswordSuccess() {
        ToastUtil.show(this,"密码修改成功")
        finish()
    }

    // 用户协议
    override fun onAgreement() {
        WebActivity.start(this, "用户协议", "http://portal.example/mobile/agreement_user.html")
    }

    // 隐私保护政策
    override fun onPrivacyPolicy() {
        WebActivity.start(this, "隐私保护政策", "http://portal.example/mobile/privacy_user.html")
    }

    // 手机号是否已经存在
    override fun onCheckSuccess(check: Boolean) {
        // check true means the number is free to register, so the captcha button becomes clickable
        // and takes the active colour; false blocks it and tells the user to log in instead.
        register_captcha_text_view.isClickable = check
        register_captcha_text_view.setTextColor(ContextCompat.getColor(this, if (check) R.color.color_6156F9 else R.color.color_8E8D92))
        if (!check) ToastUtil.show(this,"该手机号已经注册，请前往登录")
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: phone format,
     * non-empty password, non-empty captcha, then per flow either agreement ticked and referral
     * present for REGISTER, or both passwords equal for FORGET_PASSWORD. Any other AppEnum returns
     * false, so submit does nothing for it.
     */
    private fun validator(captchaType: AppEnum): Boolean {
        when {
            !Pattern.compile("(13|14|15|16|17|18|19)\\d{9}$").matcher(getTel()).matches() -> {
                ToastUtil.show(this, getString(R.string.hint_tel_error))
                return false
            }
            getPassword().isEmpty() -> {
                ToastUtil.show(this, getString(R.string.hint_password_error))
                return false
            }
            getCaptcha().isEmpty() -> {
                ToastUtil.show(this, getString(R.string.hint_input_captcha))
                return false
            }
        }
        when (captchaType) {
            AppEnum.REGISTER -> {
                if (!register_agreement_button.isChecked) {
                    ToastUtil.show(this, getString(R.string.hint_click_agreement_error))
                    return false
                } else if (getReferral().isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_referral_error))
                    return false
                }
            }
            AppEnum.FORGET_PASSWORD -> when {
                (getPassword()!= getPasswordTwo()) -> {
                    ToastUtil.show(this, getString(R.string.hint_two_pwd_error))
                    return false
                }
                else -> return true
            }
            else -> return false
        }
        return true
    }

    // 邀请码
    private fun getReferral() = register_referral.textTrimmed

    // 手机号
    private fun getTel() = register_tel.textTrimmed

    // 密码
    private fun getPassword() = register_password.textTrimmed

    // 再次输入密码
    private fun getPasswordTwo() = register_password_two.textTrimmed

    // 验证码
    private fun getCaptcha() = register_captcha.textTrimmed
}
