/*
 * Drives a phone verification screen. requestCaptcha asks the api to send a captcha, checkCaptcha
 * verifies the one entered, and checkPhone looks up the number, each reporting success through its
 * own view callback. buildAgreementText builds the agreement line with two tappable titles whose
 * clicks also go back to the view.
 */
package app.presenter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import app.contract.CaptchaContract
import app.mvp.BasePresenter

import com.quarevel.alliance.model.bean.Tel
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

class JuniorAgentPresenter : BasePresenter<CaptchaContract.View>(), CaptchaContract.Presenter {
    override fun requestCaptcha(tel: String, captchaType: String) {
        api.getCaptcha(tel, captchaType, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(data: Any?, page: ResponsePage?) {
                view.onGetCaptchaSuccess()
            }

        })
    }

    override fun checkCaptcha(tel: String, captcha: String) {
        api.checkCaptcha(tel, captcha, object : BaseObserver<Any?>(view, true) {
            override fun onSuccess(data: Any?, page: ResponsePage?) {
                view.onCheckCaptchaSuccess()
            }
        })
    }

    override fun checkPhone(tel: String) {
        api.checkUserPhone(tel, object : BaseObserver<Tel>(view, false) {
            override fun onSuccess(data: Tel, page: ResponsePage?) {
                // Reports true when the returned Tel has a null or empty tel, and false otherwise.
                view.onCheckSuccess(data.tel.isNullOrEmpty())
            }
        })
    }

    fun buildAgreementText(): SpannableString {
        val spannableString = SpannableString("已经阅读并同意《用户协议》及《隐私保护声明》")
        // Offsets count UTF-16 chars of the literal. The range 7 until 13 covers the first
        // bracketed title with its brackets, and 14 until 22 covers the second, ending at the
        // string's length. Changing the text means recounting both ranges.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                view.onAgreement()
            }

            // Not calling super drops ClickableSpan's default link colour and underline, so the
            // ForegroundColorSpan below supplies the colour instead.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#5E56EE")),
            7,
            13,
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
        // Clicks reach these spans only if the TextView showing the text has a movement method
        // such as LinkMovementMethod.
        return spannableString
    }
}
