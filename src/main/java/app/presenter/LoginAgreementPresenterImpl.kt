/*
 * Builds the consent line with its two clickable titles, asks for an SMS code and logs in. login
 * first calls the login API and caches the phone, password and user in SessionCache, then asks for
 * the agent info before telling the view. getPhone reads the cached phone back for the login form.
 */
package app.presenter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.contract.LoginAgreementContract
import app.model.SessionCache
import app.mvp.BasePresenter
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.AgentInfoBean
import com.quarevel.alliance.model.bean.UserBean
import com.quarevel.alliance.network.common.BaseObserver
import com.quarevel.alliance.network.common.ResponsePage

/**
 * 登录：手机号、密码与协议
 */
class LoginAgreementPresenterImpl : BasePresenter<LoginAgreementContract.View>(), LoginAgreementContract.Presenter {

    /**
     * The consent line; the two bracketed titles open the agreement and the privacy policy.
     */
    override fun buildPrivacyText(): SpannableString {
        val text = SpannableString("已经阅读并同意《用户协议》及《隐私保护政策》")
        // Each title is found by its text within the line, so these strings must match the line
        // exactly.
        link(text, "《用户协议》") { view.onAgreement() }
        link(text, "《隐私保护政策》") { view.onPrivacyPolicy() }
        return text
    }

    private fun link(text: SpannableString, title: String, onClick: () -> Unit) {
        // Only the first occurrence of the title is linked.
        val start = text.indexOf(title)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            // Without a call to super the default link style is skipped: no underline is drawn,
            // and the colour comes from the span set below.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(Color.parseColor("#5E56EE")), start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun sendCode(phone: String?) {
        // A null or empty number sends no request.
        if (phone.isNullOrEmpty()) return
        api.getCaptcha(phone, AppEnum.FORGET_PASSWORD.value, object : BaseObserver<Any?>(view, false) {
            // Success needs no view update here.
            override fun onSuccess(t: Any?, page: ResponsePage?) {}
        })
    }

    /**
     * On success the phone and password are kept for the lock screen and the next start, and the
     * user and agent info are cached before the view moves on (also when the agent info fails).
     */
    override fun login(phone: String, code: String) {
        api.login(phone, code, object : BaseObserver<UserBean>(view, true) {
            override fun onSuccess(t: UserBean, page: ResponsePage?) {
                SessionCache.setTel(phone)
                SessionCache.setPassword(code)
                SessionCache.setLocalUser(t)
                api.agentInfo(object : BaseObserver<AgentInfoBean>(view, true) {
                    override fun onSuccess(t: AgentInfoBean, page: ResponsePage?) {
                        SessionCache.agentInfo = t
                        view.onLoginSuccess()
                    }

                    override fun onFail(errorCode: Int, errorMsg: String) {
                        // super reports the failure the usual way; the login still counts as done.
                        super.onFail(errorCode, errorMsg)
                        view.onLoginSuccess()
                    }
                })
            }
        })
    }

    /**
     * An empty cached phone reads as null, so callers see that no phone is stored.
     */
    override fun getPhone(): String? = SessionCache.getTel().ifEmpty { null }
}
