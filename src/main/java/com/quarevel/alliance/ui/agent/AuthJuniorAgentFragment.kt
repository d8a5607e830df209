/*
 * Collects a junior agent's phone number and SMS captcha, then moves the user into the person or
 * enterprise verification form. Once the digits typed reach 11, the presenter checks the number,
 * and onCheckSuccess enables or disables the captcha link from its answer. A successful captcha
 * request starts the countdown. The next button validates the input locally before asking the
 * presenter to check the captcha, and onCheckCaptchaSuccess then picks the form from the type
 * chosen in the dialog.
 */
package com.quarevel.alliance.ui.agent

import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import app.contract.CaptchaContract
import app.presenter.JuniorAgentPresenter
import app.ui.dialog.AppDialogs
import app.util.SmsCountDownTimer
import app.util.ToastUtil
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.widget.WebActivity
import com.quarevel.alliance.widget.XEditText

/**
 * 身份认证-下级代理
 */
class AuthJuniorAgentFragment : BaseFragment<JuniorAgentPresenter>(), CaptchaContract.View {
    /**
     * This is assigned at the end of initView. Because onGetCaptchaSuccess and onDestroyView both
     * use it, neither may run before initView has completed.
     */
    private lateinit var smsCountDownTimer: SmsCountDownTimer
    /**
     * The default is PERSON_AUTH, so a user who never opens the type dialog gets the person form.
     * Any other value picked there leads to the enterprise form.
     */
    private var type: AppEnum = AppEnum.PERSON_AUTH
    /**
     * Both getters look up the field again on each access, so every read returns the current
     * trimmed text. Callers check that text with isNullOrEmpty.
     */
    private val tel get() = requireView().findViewById<XEditText>(R.id.et_tel).textTrimmed
    private val captcha get() = requireView().findViewById<XEditText>(R.id.et_captcha).textTrimmed

    override fun initPresenter(): JuniorAgentPresenter {
        return JuniorAgentPresenter()
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_auth_junior_agent
    }

    override fun initView(view: View) {
        // Setting LinkMovementMethod on the next line is what makes clickable spans in this text
        // respond to taps.
        requireView().findViewById<TextView>(R.id.tv_agreement).text = mPresenter.buildAgreementText()
        requireView().findViewById<TextView>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tv_auth_type).setOnClickListener {
            AppDialogs.showAgentTypeDialog(requireActivity()) {
                type = it
                requireView().findViewById<TextView>(R.id.tv_auth_type).text = it.desc
            }
        }
        requireView().findViewById<TextView>(R.id.tv_get_captcha).setOnClickListener {
            // This local tel shadows the property. Only emptiness is checked here, and the request
            // sends ADD_AGENT.value together with the number.
            val tel = requireView().findViewById<XEditText>(R.id.et_tel).textTrimmed
            if (tel.isNullOrEmpty()) {
                ToastUtil.show(this@AuthJuniorAgentFragment, getString(R.string.hint_login_input_tel))
                return@setOnClickListener
            }
            mPresenter.requestCaptcha(tel, AppEnum.ADD_AGENT.value)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_agreement).setOnClickListener {
            // A tap anywhere in the agreement row flips the checkbox, so the text beside the box
            // also toggles it.
            requireView().findViewById<AppCompatCheckBox>(R.id.cb_agreement).isChecked =
                !requireView().findViewById<AppCompatCheckBox>(R.id.cb_agreement).isChecked
        }
        requireView().findViewById<XEditText>(R.id.et_tel).setOnXTextChangeListener(object : XEditText.OnXTextChangeListener {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val tel = s.toString().replace(" ", "")
                // Spaces are stripped first, so a formatted number still reaches 11 digits;
                // checkPhone then fires on every further edit at that length or more.
                if (tel.length >= 11) {
                    mPresenter.checkPhone(tel)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener {
            // The checks run in order: phone, captcha, then agreement. The first one that fails
            // shows its toast and stops, so checkCaptcha runs only when all three pass.
            if (tel.isNullOrEmpty()) {
                ToastUtil.show(this@AuthJuniorAgentFragment, getString(R.string.hint_login_input_tel))
                return@setOnClickListener
            }
            if (captcha.isNullOrEmpty()) {
                ToastUtil.show(this@AuthJuniorAgentFragment, getString(R.string.hint_input_captcha))
                return@setOnClickListener
            }
            if (requireView().findViewById<AppCompatCheckBox>(R.id.cb_agreement).isChecked) {
                mPresenter.checkCaptcha(tel, captcha)
            } else {
                ToastUtil.show(this@AuthJuniorAgentFragment, getString(R.string.hint_click_agreement_error))
            }
        }
        // The timer is built last in initView and bound to the captcha TextView. It is started
        // only from onGetCaptchaSuccess.
        smsCountDownTimer = SmsCountDownTimer(60000L, 1000L, requireView().findViewById<TextView>(R.id.tv_get_captcha))
    }

    override fun onGetCaptchaSuccess() {
        smsCountDownTimer.start()
    }

    override fun onCheckCaptchaSuccess() {
        // tel is read from the field again here, so the number passed on is whatever the field
        // holds when the check succeeds. Both forms receive AUTH_JUNIOR_AGENT.value and go on the
        // back stack, so Back returns to this screen.
        when(type) {
            AppEnum.PERSON_AUTH -> {
                //点击了认证的是个人用户
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_auth, PersonAuthFragment.start(AppEnum.AUTH_JUNIOR_AGENT.value, tel))
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
            else -> {
                //点击了认证的是企业用户
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_auth, EnterpriseAuthFragment.start(AppEnum.AUTH_JUNIOR_AGENT.value, tel))
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }

    }

    override fun onCheckSuccess(check: Boolean) {
        // A false result makes the captcha link unclickable, switches it to color_8E8D92 and shows
        // a toast saying the number is already registered. A true result restores clicks and
        // color_6156F9.
        requireView().findViewById<TextView>(R.id.tv_get_captcha).isClickable = check
        requireView().findViewById<TextView>(R.id.tv_get_captcha).setTextColor(ContextCompat.getColor(requireContext(), if (check) R.color.color_6156F9 else R.color.color_8E8D92))
        if (!check) ToastUtil.show(this, "该手机号已经注册")
    }

    override fun onAgreement() {
        // Opens the user agreement page in WebActivity with a fixed title and address. The
        // presenter reaches this through CaptchaContract.View.
        WebActivity.start(requireContext(), "用户协议", "http://www.agent-portal.example/mobile/agreement_user.html")
    }

    override fun onPrivacyPolicy() {
        // Opens the privacy policy page the same way, also through a CaptchaContract.View
        // callback.
        WebActivity.start(requireContext(), "隐私保护政策", "http://www.agent-portal.example/mobile/privacy_user.html")
    }

    override fun onDestroyView() {
        // The countdown holds this view's captcha button, so it ends with the view.
        smsCountDownTimer.cancel()
        super.onDestroyView()
    }
}
