/*
 * Lets the user withdraw money from one wallet account to a debit card. The account and an account
 * number arrive as intent extras, and on start the presenter is asked for debit cards. The first
 * card returned becomes the target, and the card picker can replace it. A withdrawal is two
 * presenter calls in order: the button builds a request and calls preWithdraw, then
 * onWithdrawPreSuccess adds the returned appPayId and the card id before calling withdraw. The acc
 * and card fields are shared by all these callbacks, and a successful withdrawal opens the result
 * screen and closes this one.
 */
package com.quarevel.alliance.ui.wallet

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.contract.WithdrawContract
import app.ui.dialog.AppDialogs
import app.presenter.WithdrawPresenterImpl
import app.util.ClickUtils
import app.util.ToastUtil
import app.mask.DataMasker
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.DebitCardBean
import com.quarevel.alliance.model.bean.WalletsBean.AcctVoList
import com.quarevel.alliance.model.bean.WithdrawBean
import com.quarevel.alliance.model.bean.WithdrawRuleBean
import com.quarevel.alliance.model.bean.request.WithdrawRequest
import com.quarevel.alliance.widget.WebActivity

class WithdrawActivity : BaseActivity<WithdrawPresenterImpl>(), WithdrawContract.View {

    /**
     * Wallet account from the launching intent; its withdrawalAmount caps the amount, and its
     * accType and accountNo go into requests.
     */
    private var acc: AcctVoList? = null
    /**
     * Card the money goes to, set first by the debit-card query and then by the picker; null until
     * one of those sets it.
     */
    private var card: DebitCardBean? = null

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun initPresenter() = WithdrawPresenterImpl()

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * result API requires.
     */
    private val pickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val data = it.data
        // A result without data, such as backing out of the picker, leaves the earlier card and
        // its labels as they were.
        if (data != null) {
            card = data.getSerializableExtra("card") as DebitCardBean
            // The first suffix is shown when isPublic is "0" and the second for any other value,
            // the same format onQueryDebitCardListSuccess uses.
            findViewById<TextView>(R.id.tv_bank_name)
                .text = "${card!!.bankName}(${if (card!!.isPublic == "0") "对公" else "对私"})"
            findViewById<TextView>(R.id.bank_card_no).text = DataMasker.maskCardMiddle(card!!.cardNo)
        }
    }

    override fun initView() {
        val accountNo = intent.getStringExtra("accountNo")
        acc = intent.getSerializableExtra("data") as AcctVoList
        // The answer arrives later in onQueryDebitCardListSuccess, so card stays null until then.
        presenter.queryDebitCards()
        findViewById<RelativeLayout>(R.id.rl_bank_info).setOnClickListener {
            pickLauncher.launch(DebitCardActivity.start(this, AppEnum.BANK_LIST.value))
        }
        findViewById<TextView>(R.id.tv_agreement).text = presenter.buildAgreementText()
        findViewById<TextView>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
        // Both the hint and the balance line fall back to "0" when acc or its withdrawalAmount is
        // null.
        findViewById<EditText>(R.id.et_input).hint = "${getString(R.string.hint_max_withdraw)}${acc?.withdrawalAmount ?: "0"}"
        findViewById<TextView>(R.id.tv_user_account).text = "${getString(R.string.wallet_cash_balance)}${acc?.withdrawalAmount ?: "0"}"
        // Tapping anywhere on the row toggles the checkbox, which the withdraw button checks last.
        findViewById<LinearLayout>(R.id.ll_agree).setOnClickListener {
            val cb = findViewById<CheckBox>(R.id.cb_agree)
            cb.isChecked = !cb.isChecked
        }
        findViewById<TextView>(R.id.tv_unbind).setOnClickListener {
            if (ClickUtils.isFastClick(it)) return@setOnClickListener
            // Before any card has loaded, the rule query is sent with isPublic "0"; a null accType
            // throws here.
            presenter.queryWithdrawRule("02", acc?.accType!!, card?.isPublic ?: "0")
        }
        findViewById<Button>(R.id.btn_withdraw).setOnClickListener {
            if (ClickUtils.isFastClick(it)) return@setOnClickListener
            // The checks below run in this order: an empty or non-numeric amount, then an amount
            // over the limit, then the agreement.
            if (acc == null) return@setOnClickListener

            // Blank input fails here too, because an empty string after trimming gives null, as
            // does "12a".
            if (getWithdrawAmount().toBigDecimalOrNull() == null) {
                ToastUtil.show(this, getString(R.string.hint_input_withdraw))
                return@setOnClickListener
            }
            // The comparison uses BigDecimal, so "100.10" and "100.1" are treated as equal.
            if (getWithdrawAmount().toBigDecimal() > acc?.withdrawalAmount!!.toBigDecimal()) {
                // For example, input "150" against a withdrawalAmount of "100" stops here.
                ToastUtil.show(this, getString(R.string.hint_out_max_withdraw))
                return@setOnClickListener
            }
            if (!findViewById<CheckBox>(R.id.cb_agree).isChecked) {
                ToastUtil.show(this, "请阅读并同意《零工经济合作伙伴协议》")
                return@setOnClickListener
            }
            // The two trailing nulls are appPayId and settleId, filled in onWithdrawPreSuccess;
            // accountNo is the intent extra, while acc.accountNo is the wallet's own.
            presenter.preWithdraw(WithdrawRequest(
                acc?.accType!!, accountNo!!, acc?.accountNo!!, "02", getWithdrawAmount(), "gyf", null, null
            ))
        }
    }

    /**
     * Trimmed so that surrounding spaces neither fail the numeric check nor reach the request.
     */
    private fun getWithdrawAmount() =
        findViewById<EditText>(R.id.et_input).text.toString().trim()

    override fun onQueryDebitCardListSuccess(list: ArrayList<DebitCardBean>) {
        // An empty list leaves card null and the bank labels as laid out.
        if (list.size > 0) {
            card = list[0]
            findViewById<TextView>(R.id.tv_bank_name)
                .text = "${card!!.bankName}(${if (card!!.isPublic == "0") "对公" else "对私"})"
            findViewById<TextView>(R.id.bank_card_no).text = DataMasker.maskCardMiddle(card!!.cardNo)
        }
    }

    override fun onWithdrawPreSuccess(req: WithdrawRequest, result: WithdrawBean) {
        // The request from the button gets the pre-withdraw's appPayId and the card's id, which is
        // null if no card is set, and is then sent as the actual withdrawal.
        req.appPayId = result.appPayId
        req.settleId = card?.id
        presenter.withdraw(req)
    }

    override fun onWithdrawSuccess(result: WithdrawBean) {
        acc?.let {
            result.remark = it.remark
        }
        // Needs a card, because card!! throws if none was ever loaded or picked; finish() keeps
        // back navigation from returning to the filled form.
        WithdrawResultActivity.start(this, card!!, result)
        finish()
    }

    override fun onQueryWithdrawRuleSuccess(rule: WithdrawRuleBean) {
        // The account's remark, which may be null, is copied onto the rule before the dialog shows
        // it.
        rule.remark = acc?.remark
        AppDialogs.showWithdrawRuleDialog(this, rule)
    }

    override fun onAgreement() {
        WebActivity.start(
            this,
            "零工经济合作伙伴协议",
            "http://agreements.example/mobile/agreement_partner.html"
        )
    }

    companion object {
        /**
         * These extra keys must match the ones initView reads, because a missing "data" extra
         * makes its cast throw.
         */
        fun start(context: Context, accountNo: String, data: AcctVoList) {
            context.startActivity(Intent(context, WithdrawActivity::class.java).apply {
                putExtra("accountNo", accountNo)
                putExtra("data", data)
            })
        }
    }
}
