/*
 * Drives the auth screens. It requests a verification code, registers, resets a password, checks a
 * phone number, and builds the agreement sentence with two tappable links. Each network call
 * forwards its inputs to the api and reports only success to the view, leaving failures to
 * BaseObserver. getPrivacySpannable makes no request. It returns text whose click spans call back
 * into the view.
 */
package app.presenter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import app.mvp.BasePresenter
import app.contract.AuthContract

import com.quarevel.alliance.model.bean.Tel
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class LoginPresenter : BasePresenter<AuthContract.AuthView>(), AuthContract.AuthPresenter {

    override fun sendCaptcha(tel: String, captchaType: String) {
        api.getCaptcha(tel, captchaType, object : BaseObserver<Any?>(view, false) {
            override fun onSuccess(t: Any?, page: ResponsePage?) {
                view.onGetCaptchaSuccess()
            }
        })
    }

    override fun registerAccount(
        tel: String,
        captcha: String,
        password: String,
        referral: String
    ) {
        // All four inputs are forwarded as given. Any validation, such as matching passwords, is
        // not done here.
        api.register(
            tel,
            captcha,
            password,
            referral,
            object : BaseObserver<Any?>(view, true) {
                override fun onSuccess(t: Any?, page: ResponsePage?) {
                    view.onRegisterSuccess()
                }
            })
    }

    override fun resetPassword(
        tel: String,
        captcha: String,
        password: String,
        confirmPassword: String
    ) {
        api.forgetPassword(
            tel,
            captcha,
            password,
            confirmPassword,
            object : BaseObserver<Any?>(view, true) {
                override fun onSuccess(t: Any?, page: ResponsePage?) {
                    view.onForgetPasswordSuccess()
                }
            })
    }

    override fun checkTel(tel: String) {
        api.checkUserPhone(tel, object : BaseObserver<Tel>(view, false) {
            override fun onSuccess(t: Tel, page: ResponsePage?) {
                // The view gets true when the returned record's tel is null or empty, and false
                // otherwise.
                view.onCheckSuccess(t.tel.isNullOrEmpty())
            }
        })
    }

    override fun getPrivacySpannable(): SpannableString {

        val spannableString =
            SpannableString("已经阅读并同意《用户协议》及《隐私保护政策》")
        // Offsets are char indexes into the literal. 7 until 13 covers 《用户协议》 with its brackets,
        // and 14 until 22 covers 《隐私保护政策》, ending at the text's length of 22. Editing the text
        // means recomputing all four span ranges.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                view.onAgreement()
            }

            // Overriding without calling super drops ClickableSpan's default link styling, so
            // there is no underline and no link colour. The ForegroundColorSpan that follows
            // supplies the colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The colour span must use the same range as its click span, or the coloured text and the
        // tappable text will drift apart.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#5E56EE")),
            7, 13,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                view.onPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#5E56EE")),
            14,
            22,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
}
