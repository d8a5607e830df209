/*
 * Takes a phone number and password, checks them on the device in form order, and hands them to
 * the presenter's login. A successful login opens the main screen and finishes this one. The
 * presenter also fills in the phone field and builds the agreement text. onAgreement and
 * onPrivacyPolicy are the contract's view callbacks, and each opens its document in a web screen.
 * Register and forgot-password both open RegisterActivity, and the AppEnum mode passed with it
 * tells the two apart.
 */
package com.quarevel.alliance.ui.login

import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.contract.LoginAgreementContract
import app.presenter.LoginAgreementPresenterImpl
import app.util.ActivityNavigator
import app.util.ToastUtil
import app.validation.ValidationPatterns
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.ui.main.MainActivity
import com.quarevel.alliance.widget.WebActivity

/**
 * 登录界面：手机号与密码，协议，注册与忘记密码入口
 */
class LoginActivity : BaseActivity<LoginAgreementPresenterImpl>(), LoginAgreementContract.View {

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initPresenter() = LoginAgreementPresenterImpl()

    override fun initView() {
        val tel = findViewById<EditText>(R.id.et_login_tel)
        val password = findViewById<EditText>(R.id.et_login_password)
        // The phone field starts with whatever number the presenter supplies, so a returning user
        // need not type it again.
        tel.setText(presenter.getPhone())
        findViewById<TextView>(R.id.tv_login_agreement).apply {
            text = presenter.buildPrivacyText()
            // LinkMovementMethod lets the clickable spans in the agreement text respond to taps;
            // without it they show as plain text.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tv_login_register).setOnClickListener {
            RegisterActivity.start(this, AppEnum.REGISTER)
        }
        findViewById<TextView>(R.id.tv_login_forget_password).setOnClickListener {
            RegisterActivity.start(this, AppEnum.FORGET_PASSWORD)
        }
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // Both inputs are trimmed, so a password made only of spaces counts as empty.
            val phone = tel.text.toString().trim()
            val pwd = password.text.toString().trim()
            // Only the first failed check is toasted. A bad phone number is reported before an
            // empty password, and an unticked agreement box comes last. Login is sent only when
            // all three checks pass.
            when {
                !ValidationPatterns.PHONE_REGEX.toRegex().matches(phone) -> ToastUtil.show(this, getString(R.string.hint_tel_error))
                pwd.isEmpty() -> ToastUtil.show(this, getString(R.string.hint_login_input_password))
                !findViewById<CheckBox>(R.id.cb_login_agreement).isChecked -> ToastUtil.show(this, getString(R.string.hint_click_agreement_error))
                else -> presenter.login(phone, pwd)
            }
        }
    }

    /**
     * Finishing here keeps the login screen out of the back stack behind the main screen.
     */
    override fun onLoginSuccess() {
        ActivityNavigator.startActivity(this, MainActivity::class.java)
        finish()
    }

    override fun onAgreement() {
        WebActivity.start(this, "用户协议", "http://portal.example/mobile/agreement_user.html")
    }

    override fun onPrivacyPolicy() {
        WebActivity.start(this, "隐私保护政策", "http://portal.example/mobile/privacy_user.html")
    }
}
