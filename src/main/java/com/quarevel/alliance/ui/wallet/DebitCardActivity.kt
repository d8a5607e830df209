/*
 * Lists the signed-in user's bound debit cards and lets the user bind, unbind, rebind or pick one.
 * On each onResume the presenter is asked for the list. onQueryDebitCardListSuccess stores it in
 * cardList and fills either one personal card panel or two enterprise panels, depending on
 * agentType. The unbind and rebind actions are wired to each card in that callback, and a
 * successful unbind queries the list again. When the activity is opened with a non-empty "type"
 * extra, tapping a card row sends that card back to the caller as the "card" result extra and
 * finishes.
 */
package com.quarevel.alliance.ui.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import app.contract.DebitCardContract
import app.model.SessionCache
import app.presenter.BankCardPresenter
import app.util.ClickUtils
import app.mask.DataMasker
import app.ui.dialog.AppDialogs

import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.DebitCardBean
import com.quarevel.alliance.model.bean.SuccessActivityBean

import kotlinx.android.synthetic.main.activity_debit_card.*

class DebitCardActivity : BaseActivity<BankCardPresenter>(), DebitCardContract.DebitCardView,
    View.OnClickListener {
    // Holds the last list the presenter delivered, and onClick reads it to choose the returned
    // card. It stays empty until the first query succeeds.
    private var cardList: ArrayList<DebitCardBean> = arrayListOf()
    // Read once when the activity is constructed. If there is no local user, or the type matches
    // neither auth value, the list callback changes no views.
    private val agentType = SessionCache.getLocalUser()?.agentType

    override fun getLayoutId(): Int = R.layout.activity_debit_card

    override fun initPresenter(): BankCardPresenter = BankCardPresenter()

    override fun initView() {
        // A non-empty type puts the screen in selection mode. Only then do the card rows get click
        // listeners, so without it tapping a row does nothing.
        val type = intent.getStringExtra("type")
        tv_person_bound.setOnClickListener(this)
        tv_person_bound_1.setOnClickListener(this)
        tv_person_bound_2.setOnClickListener(this)
        if (!type.isNullOrEmpty()) {
            rl_enterprise_performs_card.setOnClickListener(this)
            rl_enterprise_private_card.setOnClickListener(this)
            rl_person_private_card.setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is queried on every resume rather than once in initView, so it refreshes after
        // the user returns from binding or rebinding a card.
        presenter.queryDebitCardList()
    }

    override fun onQueryDebitCardListSuccess(list: ArrayList<DebitCardBean>) {
        this.cardList = list
        // Personal users see at most one card: only list[0] is shown and any further entries are
        // ignored.
        if (agentType == AppEnum.PERSON_AUTH.value) {
            if (list.size > 0) {
                val debitCard = list[0]
                rl_no_card.visibility = View.GONE
                rl_person_private_card.visibility = View.VISIBLE
                tv_person_bank_name.text = debitCard.bankName
                tv_person_card_type.text = "储蓄卡"
                tv_person_card_num.text = DataMasker.maskCardMiddle(debitCard.cardNo)
                // Status "02" replaces the hint with a rebind prompt, removes its icon and sends
                // the tap to startReBound. Any other status shows the unbind icon and asks for
                // confirmation before unbinding by id.
                if (debitCard.identStatus == "02") {
                    tv_person_hint.text = "认证失败 重新绑定"
                    tv_person_hint.setCompoundDrawables(null, null, null, null)
                    tv_person_hint.setOnClickListener {
                        startReBound(debitCard.remark, debitCard.isPublic)
                    }
                } else {
                    tv_person_hint.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.icon_unbind,
                        0,
                        0,
                        0
                    )
                    tv_person_hint.setOnClickListener {
                        // The unbind request runs only from the dialog's confirm callback. Its
                        // success arrives in onUnbindDebitCardSuccess, which reloads the list.
                        AppDialogs.showMessageDialog(this, "是否确认解绑") {
                            presenter.unbindDebitCard(debitCard.id)
                        }
                    }
                }
            } else {
                rl_no_card.visibility = View.VISIBLE
                rl_person_private_card.visibility = View.GONE
            }
        } else if (agentType == AppEnum.ENTERPRISE_AUTH.value) {
            ll_card.visibility = View.VISIBLE
            if (list.size > 0) {
                // Each card fills the panel for its isPublic value: "0" fills the performs views
                // and "1" fills the enterprise private views. A card with any other value is
                // skipped, and a later card with the same value overwrites the earlier card's
                // texts and listeners.
                for (debitCard in list) {
                    when (debitCard.isPublic) {
                        "0" -> {//对公
                            rl_enterprise_performs_card.visibility = View.VISIBLE
                            rl_no_performs_card.visibility = View.GONE
                            tv_ci_performs_bank_name.text = "${debitCard.bankName}(对公)"
                            tv_ci_performs_card_type.text = "储蓄卡"
                            tv_ci_performs_card_num.text =
                                DataMasker.maskCardMiddle(debitCard.cardNo)
                            if (debitCard.identStatus == "02") {
                                tv_ci_performs_hint.text = "认证失败 重新绑定"
                                tv_ci_performs_hint.setCompoundDrawables(null, null, null, null)
                                tv_ci_performs_hint.setOnClickListener {
                                    startReBound(debitCard.remark, debitCard.isPublic)
                                }
                            } else {
                                tv_ci_performs_hint.setCompoundDrawablesWithIntrinsicBounds(
                                    R.mipmap.icon_unbind,
                                    0,
                                    0,
                                    0
                                )
                                tv_ci_performs_hint.setOnClickListener {
                                    AppDialogs.showMessageDialog(
                                        this,
                                        "是否确认解绑"
                                    ) {
                                        presenter.unbindDebitCard(debitCard.id)
                                    }
                                }
                            }
                            // With a single card, the opposite panel is set back to its empty
                            // state. For example, one card with isPublic "0" shows the performs
                            // card next to the no-private-card placeholder.
                            if (list.size == 1) {
                                rl_enterprise_private_card.visibility = View.GONE
                                rl_no_private_card.visibility = View.VISIBLE
                            }
                        }
                        "1" -> {//对私
                            rl_enterprise_private_card.visibility = View.VISIBLE
                            rl_no_private_card.visibility = View.GONE
                            tv_enterprise_bank_name.text = "${debitCard.bankName}(对私)"
                            tv_enterprise_card_type.text = "储蓄卡"
                            tv_enterprise_card_num.text =
                                DataMasker.maskCardMiddle(debitCard.cardNo)
                            if (debitCard.identStatus == "02") {
                                tv_enterprise_hint.text = "认证失败 重新绑定"
                                tv_enterprise_hint.setCompoundDrawables(null, null, null, null)
                                tv_enterprise_hint.setOnClickListener {
                                    startReBound(debitCard.remark, debitCard.isPublic)
                                }
                            } else {
                                tv_enterprise_hint.setCompoundDrawablesWithIntrinsicBounds(
                                    R.mipmap.icon_unbind,
                                    0,
                                    0,
                                    0
                                )
                                tv_enterprise_hint.setOnClickListener {
                                    AppDialogs.showMessageDialog(
                                        this,
                                        "是否确认解绑"
                                    ) {
                                        presenter.unbindDebitCard(debitCard.id)
                                    }
                                }
                            }
                            if (list.size == 1) {
                                rl_enterprise_performs_card.visibility = View.GONE
                                rl_no_performs_card.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            } else {
                // With no cards, both empty placeholders are shown and both card rows are hidden.
                rl_no_private_card.visibility = View.VISIBLE
                rl_no_performs_card.visibility = View.VISIBLE
                rl_enterprise_private_card.visibility = View.GONE
                rl_enterprise_performs_card.visibility = View.GONE
            }
        }
    }

    // Opens SuccessActivity as a failure page, using the auth_fail strings and the card's remark
    // as the message (an empty string when remark is null). isPublic is passed through unchanged.
    private fun startReBound(remark: String?, isPublic: String?) {
        SuccessActivity.start(
            this,
            SuccessActivityBean(
                getString(R.string.auth_fail),
                true,
                null,
                getString(R.string.auth_fail),
                remark ?: "",
                getString(R.string.auth_fail_bottom),
                false
            ), isPublic
        )
    }

    override fun onUnbindDebitCardSuccess() {
        // Reloads the whole list instead of removing the card from cardList locally, so the panels
        // are rebuilt from the presenter's latest result.
        presenter.queryDebitCardList()
    }

    override fun onClick(v: View) {
        // Taps that ClickUtils.isFastClick reports for this view are ignored before any navigation
        // or finish happens.
        if (ClickUtils.isFastClick(v)) return
        when (v.id) {
            R.id.tv_person_bound -> {
                // tv_person_bound and tv_person_bound_2 both open BoundCardActivity with "1",
                // while tv_person_bound_1 passes "0".
                BoundCardActivity.start(this, "1")
            }

            R.id.tv_person_bound_1 -> {
                BoundCardActivity.start(this, "0")
            }

            R.id.tv_person_bound_2 -> {
                BoundCardActivity.start(this, "1")
            }

            R.id.rl_enterprise_performs_card -> {
                val intent = Intent()
                // Returns the first card with isPublic "0". If there is none, the result is still
                // RESULT_OK but has no "card" extra.
                for (card in cardList) {
                    if (card.isPublic == "0") {
                        intent.putExtra("card", card)
                        break
                    }
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            R.id.rl_enterprise_private_card -> {
                val intent = Intent()
                // Same as the row above, but picks the first card with isPublic "1".
                for (card in cardList) {
                    if (card.isPublic == "1") {
                        intent.putExtra("card", card)
                        break
                    }
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            R.id.rl_person_private_card -> {
                val intent = Intent()
                // Takes list[0], which is the same card the personal panel displays.
                intent.putExtra("card", cardList[0])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object {
        /**
         * Only builds and returns the Intent with the "type" extra. The caller must start it, and
         * should start it for a result so the picked card can come back.
         */
        fun start(context: Context, type: String?) =
            Intent(context, DebitCardActivity::class.java).apply {
                putExtra("type", type)
            }
    }
}
