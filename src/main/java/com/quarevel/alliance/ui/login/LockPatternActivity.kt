package com.quarevel.alliance.ui.login

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import app.contract.LoginAgreementContract
import app.model.SessionCache
import app.presenter.LoginAgreementPresenterImpl
import app.util.ActivityNavigator
import app.util.ToastUtil

import com.github.ihsg.patternlocker.OnPatternChangeListener
import com.github.ihsg.patternlocker.PatternLockerView
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.ui.main.MainActivity

/**
 * 手势密码: sets the pattern (drawn twice) when none is stored or when started to change it, and
 * otherwise checks it at start-up and logs in with the stored phone and password before going on to
 * the main screen. The pattern is kept as the drawn cell ids, 0 to 8 row by row, in drawing order.
 */
class LockPatternActivity : BaseActivity<LoginAgreementPresenterImpl>(), LoginAgreementContract.View {

    /** True while a pattern is being set, false while the stored one is checked. */
    private var isSetting = false

    /** The first drawing while setting, waiting to be drawn again. */
    private var firstPattern: String? = null

    private lateinit var hintView: TextView

    override fun getLayoutId(): Int = R.layout.activity_lock_pattern

    override fun initPresenter(): LoginAgreementPresenterImpl {
        return LoginAgreementPresenterImpl()
    }

    override fun initView() {
        val isModify = intent.getBooleanExtra("isModify", false)
        // A change request forces setting even when a pattern is stored. An empty stored pattern
        // counts as none.
        isSetting = isModify || SessionCache.getLockPattern().isNullOrEmpty()

        findViewById<TextView>(R.id.tv_lock_title).text = getString(
            when {
                isModify -> R.string.lock_title_modify
                isSetting -> R.string.label_set_lock
                else -> R.string.lock_title_check
            }
        )
        hintView = findViewById(R.id.tv_lock_hint)
        hintView.text = getString(if (isSetting) R.string.lock_hint_draw else R.string.lock_hint_check)

        // Logging in with the password is the way out when the pattern is forgotten.
        findViewById<TextView>(R.id.tv_lock_login).run {
            visibility = if (isSetting) View.GONE else View.VISIBLE
            setOnClickListener {
                // Finishing here means Back does not return to the lock.
                startActivity(Intent(this@LockPatternActivity, LoginActivity::class.java))
                finish()
            }
        }

        findViewById<PatternLockerView>(R.id.plv_lock).setOnPatternChangedListener(object : OnPatternChangeListener {
            override fun onStart(view: PatternLockerView) {}

            override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {}

            override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) {
                // Cell ids are single digits, so joining them without a separator is unambiguous:
                // cells [0, 4, 8] give "048".
                val pattern = hitIndexList.joinToString("")
                if (isSetting) setPattern(view, pattern) else checkPattern(view, pattern)
            }

            override fun onClear(view: PatternLockerView) {}
        })
    }

    private fun setPattern(view: PatternLockerView, pattern: String) {
        val first = firstPattern
        when {
            first == null -> {
                firstPattern = pattern
                view.updateStatus(false)
                hintView.setText(R.string.lock_hint_again)
            }

            first == pattern -> {
                view.updateStatus(false)
                // The pattern is stored and the lock switched on only after both drawings match.
                SessionCache.setLockPattern(pattern)
                SessionCache.setLockSwitch(true)
                ToastUtil.show(this, getString(R.string.lock_set_success))
                finish()
            }

            else -> {
                // A mismatch starts the setting over from the first drawing.
                firstPattern = null
                view.updateStatus(true)
                hintView.setText(R.string.lock_hint_mismatch)
            }
        }
    }

    private fun checkPattern(view: PatternLockerView, pattern: String) {
        // The whole string is compared, so drawing order matters: "012" does not match "210".
        if (pattern == SessionCache.getLockPattern()) {
            view.updateStatus(false)
            // This logs in with the stored credentials. The outcome comes back through
            // onLoginSuccess or showErrorMsg.
            presenter.login(SessionCache.getTel(), SessionCache.getPassword())
        } else {
            view.updateStatus(true)
            hintView.setText(R.string.lock_hint_wrong)
        }
    }

    override fun onLoginSuccess() {
        ActivityNavigator.startActivity(this, MainActivity::class.java)
        finish()
    }

    /**
     * A refused log-in goes on to the log-in screen. When only the agent info fails, onLoginSuccess
     * follows at once, so this screen is finishing by the time the posted step runs.
     */
    override fun showErrorMsg(errorCode: Int, errorMsg: String) {
        super.showErrorMsg(errorCode, errorMsg)
        // Posting lets an onLoginSuccess that arrives right after the error finish the screen
        // first.
        hintView.post {
            if (!isFinishing) {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }
    }

    override fun onAgreement() {}

    override fun onPrivacyPolicy() {}

    companion object {
        /**
         * Opens the screen to change the pattern (isModify true), or as a plain start: set it when
         * none is stored, else check it.
         */
        fun start(context: Context, isModify: Boolean) {
            val intent = Intent(context, LockPatternActivity::class.java)
            intent.putExtra("isModify", isModify)
            context.startActivity(intent)
        }
    }
}
