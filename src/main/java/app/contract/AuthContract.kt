/*
 * Declares the view and presenter pair for sending captchas, checking a phone number, registering
 * and resetting a password. The presenter takes the raw phone, code and password input, and each
 * success comes back through its own view callback. The view also receives clicks on the agreement
 * and privacy links, whose text the presenter builds as a spannable string.
 */
package app.contract

import android.text.SpannableString
import app.mvp.MvpPresenter
import app.mvp.BaseView

/**
 * 认证契约（发送验证码、注册、忘记密码）。
 */
interface AuthContract {
    interface AuthView : BaseView {
        /**
         * 发送验证码回调
         */
        fun onGetCaptchaSuccess()

        /**
         * 校验验证码成功
         */
        fun onCheckSuccess(check: Boolean)

        /**
         * 注册回调
         */
        fun onRegisterSuccess()

        /**
         * 忘记密码回调
         */
        fun onForgetPasswordSuccess()

        /**
         * 点击用户协议回调
         */
        fun onAgreement();

        /**
         * 点击隐私条款回调
         */
        fun onPrivacyPolicy()
    }

    /**
     * Every method here except getPrivacySpannable returns Unit, so its outcome has to come back
     * some other way, such as the AuthView callbacks.
     */
    interface AuthPresenter : MvpPresenter<AuthView> {
        /**
         * 校验手机号
         */
        fun checkTel(phone:String)

        /**
         * 注册
         */
        fun registerAccount(phone:String,code:String,password:String,recommendCode:String)

        /**
         * 忘记密码
         */
        fun resetPassword(phone:String,code:String,password:String,confirmCode:String)

        /**
         * 获取注册时的隐私声明信息
         */
        fun getPrivacySpannable(): SpannableString

        /**
         * 发送验证码
         */
        fun sendCaptcha(phone:String,type:String)
    }
}
