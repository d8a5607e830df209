/*
 * Builds the app's modal dialogs on top of MJDialog's builder and keeps one shared loading
 * spinner. Each show method sets the layout, width, gravity and cancel rules, fills views in an
 * onBind callback once the layout is inflated, routes clicks by view id to a caller-supplied
 * listener, and then usually dismisses. showMessageDialog and showOptionDialog both funnel into
 * showCustomDialog and work out its flags for it. The only shared state is currentDialog, which
 * showLoadingDialog replaces and dismissLoadingDialog clears.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.core.common.util.ClipboardUtils
import app.core.common.util.DialogStyles
import app.util.ToastUtil
import app.ui.dialog2.ViewHolder
import app.core.common.widget.dialog.listener.ConfirmListener
import app.core.common.widget.dialog.listener.EditListener
import app.core.common.widget.dialog.listener.OnCancelListener
import app.core.common.widget.dialog.listener.OnSelectListener
import com.quarevel.alliance.R
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.WithdrawRuleBean
import com.quarevel.alliance.widget.dialog.MJDialog
import com.quarevel.alliance.widget.dialog.MJDialog.OnBindViewListener
import kotlin.jvm.JvmStatic
import lib.ui.loading.DialogBuilder

object AppDialogs {
    /**
     * Shows a two-button confirm dialog at 0.8 of the activity width; only confirm goes to
     * ConfirmListener, while cancel goes through the OnCancelListener check below.
     */
    fun showCustomDialog(
            activity: FragmentActivity,
            title: String?,
            message: String?,
            confirm: String?,
            cancel: String?,
            cancelVisible: Boolean, cancelable: Boolean,
            listener: ConfirmListener?
    ) {
        // Builder is an inner class of MJDialog, so a fresh MJDialog instance is created first to
        // host it.
        MJDialog()
                .Builder(activity.supportFragmentManager)
                .setLayoutId(R.layout.dialog_confirm)
                .setWidthScale(activity, 0.8f)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(false)
                .setOnBindViewListener(object : OnBindViewListener {
                    // Runs once the view exists, so every text and visibility choice is applied
                    // here rather than in the builder chain.
                    override fun onBind(viewHolder: ViewHolder, mjDialog: MJDialog) {
                        viewHolder.setText(R.id.tv_dialog_title, title)
                        viewHolder.setText(R.id.tv_dialog_message, message)
                        viewHolder.setText(R.id.tv_dialog_positive, confirm)
                        viewHolder.setText(R.id.tv_dialog_negative, cancel)
                        viewHolder.setVisible(R.id.tv_dialog_negative, cancelVisible)
                        // The tv_line divider is hidden together with the negative button, so no
                        // stray separator remains next to the lone confirm button.
                        if (!cancelVisible) {
                            viewHolder.setVisible(R.id.tv_dialog_negative, false)
                            viewHolder.setVisible(R.id.tv_line, false)
                        }
                        // Only a null title hides the title row; an empty string "" still shows an
                        // empty title view.
                        if (title == null) viewHolder.setVisible(R.id.tv_dialog_title, false)
                    }
                }
                )
                .setClickIds(R.id.tv_dialog_positive, R.id.tv_dialog_negative)
                .setOnViewClickListener { _, view, mjDialog ->
                    when (view.id) {
                        R.id.tv_dialog_positive -> {
                            // A null listener still lets confirm close the dialog.
                            listener?.onConfirm()
                            mjDialog.dismiss()
                        }
                        R.id.tv_dialog_negative -> {
                            // The cancel callback fires only when the listener also implements
                            // OnCancelListener; a plain ConfirmListener gets nothing, but the
                            // dialog still closes.
                            if (listener is OnCancelListener)
                                listener.onCancel()
                            mjDialog.dismiss()
                        }
                    }
                }.show()
    }

    @JvmStatic
    fun showLoadingDialog(activity: Activity) {
        // A dialog still showing is dismissed first, so no earlier one is left on screen.
        dismissLoadingDialog()
        // A new spinner is built on every call (size 100, white on dark grey) and its reference is
        // kept so dismissLoadingDialog can find it later.
        currentDialog = DialogBuilder.Builder(activity)
                .setSize(100)
                .setForegroundColor(Color.WHITE)
                .setBackgroundColor(Color.DKGRAY)
                .build()
        currentDialog?.show()
    }

    @JvmStatic
    fun dismissLoadingDialog() {
        // Clearing the field after dismissing makes a second call a no-op and lets the next
        // showLoadingDialog start from a clean slate.
        if (currentDialog != null) {
            currentDialog?.dismiss()
            currentDialog = null
        }
    }

    /**
     * Uses fixed title and button labels; because the cancel label is never blank, the cancel
     * button is always shown here.
     */
    fun showMessageDialog(
            activity: FragmentActivity,
            message: String?,
            listener: ConfirmListener?
    ) = showOptionDialog(activity, "提示", message, "确定", "取消", listener)

    /**
     * listener defaults to null, which gives a dialog that only closes.
     */
    fun showOptionDialog(
            activity: FragmentActivity,
            title: String?,
            message: String?,
            confirm: String?,
            cancel: String?,
            listener: ConfirmListener? = null
    ) {
        // The cancel button's visibility comes from the label, e.g. cancel = "  " or null yields
        // cancelVisible = false, while "No" yields true; cancelable is fixed at true.
        showCustomDialog(activity, title, message, confirm, cancel, !cancel.isNullOrBlank(), true, listener)
    }

    //编辑框弹框
    @SuppressLint("NonConstantResourceId")
    fun showEditDialog(
            activity: FragmentActivity,
            title: String?,
            confirm: String?,
            cancel: String?,
            cancelVisible: Boolean,
            listener: EditListener?
    ) {
        // setCancelable is not called here, so back-press behaviour is left to MJDialog's default;
        // outside touches never close it.
        MJDialog()
                .Builder(activity.supportFragmentManager)
                .setLayoutId(R.layout.dialog_edit)
                .setWidthScale(activity, 0.8f)
                .setCanceledOnTouchOutside(false)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun onBind(viewHolder: ViewHolder, mjDialog: MJDialog) {
                        viewHolder.setText(R.id.tv_dialog_title, title)
                        viewHolder.setText(R.id.tv_dialog_positive, confirm)
                        viewHolder.setText(R.id.tv_dialog_negative, cancel)
                        viewHolder.setVisible(R.id.tv_dialog_negative, cancelVisible)
                        if (!cancelVisible) {
                            viewHolder.setVisible(R.id.tv_dialog_negative, false)
                            viewHolder.setVisible(R.id.tv_line, false)
                        }
                    }
                }
                )
                .setClickIds(R.id.tv_dialog_positive, R.id.tv_dialog_negative)
                .setOnViewClickListener { viewHolder, view, mjDialog ->
                    when (view.id) {
                        R.id.tv_dialog_negative -> {
                            if (listener is OnCancelListener)
                                listener.onCancel()
                            mjDialog.dismiss()
                        }
                        // Unlike the other dialogs, confirm does not dismiss by itself; the dialog
                        // is handed to onComplete so the listener decides whether to close it, for
                        // example after checking the input. With a null listener, confirm does
                        // nothing and the dialog stays open.
                        R.id.tv_dialog_positive -> {
                            listener?.let {
                                // The text field's content is passed already trimmed, so " 12 "
                                // arrives as "12".
                                listener.onInput(viewHolder.getTrimmedText(R.id.et_dialog_message))
                                listener.onComplete(mjDialog)
                            }
                        }
                    }
                }.show()
    }

    /**
     * Full-width bottom sheet; tapping outside or tv_cancel closes it without any callback, so the
     * listener hears only about a real choice.
     */
    fun showAgentTypeDialog(activity: FragmentActivity, listener: OnSelectListener<AppEnum>) {
        MJDialog()
                .Builder(activity.supportFragmentManager)
                .setLayoutId(R.layout.dialog_select_agent_type)
                .setWidthScale(activity, 1f)
                .setGravity(Gravity.BOTTOM)
                .setStyle(DialogStyles.defaultStyle())
                .setCanceledOnTouchOutside(true)
                .setClickIds(R.id.tv_person, R.id.tv_enterprise, R.id.tv_cancel)
                .setOnViewClickListener { _, view, mjDialog ->
                    when (view.id) {
                        // Each option maps to one AppEnum value and then closes the sheet.
                        R.id.tv_person -> {
                            listener.onConfirm(AppEnum.PERSON_AUTH)
                            mjDialog.dismiss()
                        }
                        R.id.tv_enterprise -> {
                            listener.onConfirm(AppEnum.ENTERPRISE_AUTH)
                            mjDialog.dismiss()
                        }
                        else -> {
                            // Reached by tv_cancel, the only other registered click id.
                            mjDialog.dismiss()
                        }
                    }
                }.show()
    }

    /**
     * Same bottom-sheet pattern as showAgentTypeDialog, mapping the two rows to this-month and
     * next-month AppEnum values.
     */
    fun showEffectDateDialog(activity: FragmentActivity, listener: OnSelectListener<AppEnum>) {
        MJDialog()
                .Builder(activity.supportFragmentManager)
                .setLayoutId(R.layout.dialog_select_effective_date)
                .setWidthScale(activity, 1f)
                .setGravity(Gravity.BOTTOM)
                .setStyle(DialogStyles.defaultStyle())
                .setCanceledOnTouchOutside(true)
                .setClickIds(R.id.tv_this_month_take_effect, R.id.tv_next_month_take_effect, R.id.tv_cancel)
                .setOnViewClickListener { _, view, mjDialog ->
                    when (view.id) {
                        R.id.tv_this_month_take_effect -> {
                            listener.onConfirm(AppEnum.THIS_MONTH_TAKE_EFFECT)
                            mjDialog.dismiss()
                        }
                        R.id.tv_next_month_take_effect -> {
                            listener.onConfirm(AppEnum.NEXT_MONTH_TAKE_EFFECT)
                            mjDialog.dismiss()
                        }
                        else -> {
                            mjDialog.dismiss()
                        }
                    }
                }.show()
    }

    /**
     * Full-width centred prompt that outside taps cannot close; hint is shown as given, and
     * showCancel controls whether the user can decline.
     */
    fun showUpdateDialog(activity: FragmentActivity, hint: String, showCancel: Boolean,
                         listener: ConfirmListener
    ) {
        MJDialog()
                .Builder(activity.supportFragmentManager)
                .setLayoutId(R.layout.dialog_update)
                .setWidthScale(activity, 1f)
                .setGravity(Gravity.CENTER)
                .setStyle(DialogStyles.defaultStyle())
                .setCanceledOnTouchOutside(false)
                .setOnBindViewListener { viewHolder, _ ->
                    viewHolder.setText(R.id.tv_update_hint, hint)
                    // A forced update passes false and gets no cancel option.
                    viewHolder.setVisible(R.id.tv_cancel_update, showCancel)
                }
                .setClickIds(R.id.bt_confirm_update, R.id.tv_cancel_update)
                .setOnViewClickListener { _, view, mjDialog ->
                    when (view.id) {
                        // Confirm is the only path that reaches the listener; declining just
                        // closes the dialog, since ConfirmListener offers no cancel hook here.
                        R.id.bt_confirm_update -> {
                            listener.onConfirm()
                            mjDialog.dismiss()
                        }
                        R.id.tv_cancel_update -> {
                            mjDialog.dismiss()
                        }
                        else -> {
                            // Covers any click id not matched above, which also just closes the
                            // dialog.
                            mjDialog.dismiss()
                        }
                    }
                }.show()
    }

    /**
     * Centred prompt with a confirm button and a close icon; outside taps are ignored so the user
     * must pick one of them.
     */
    fun showAgentAuthDialog(activity: FragmentActivity, listener: ConfirmListener) {
        MJDialog()
                .Builder(activity.supportFragmentManager)
                .setLayoutId(R.layout.dialog_agent_auth)
                .setWidthScale(activity, 1f)
                .setGravity(Gravity.CENTER)
                .setStyle(DialogStyles.defaultStyle())
                .setCanceledOnTouchOutside(false)
                .setClickIds(R.id.bt_confirm_auth, R.id.iv_cancel_auth)
                .setOnViewClickListener { _, view, mjDialog ->
                    when (view.id) {
                        R.id.bt_confirm_auth -> {
                            // Only the confirm button reaches the listener; the close icon and any
                            // other id just dismiss.
                            listener.onConfirm()
                            mjDialog.dismiss()
                        }
                        R.id.iv_cancel_auth -> {
                            mjDialog.dismiss()
                        }
                        else -> {
                            mjDialog.dismiss()
                        }
                    }
                }.show()
    }

    /**
     * Read-only display of a WithdrawRuleBean; tapping outside or the single confirm id closes it.
     */
    fun showWithdrawRuleDialog(activity: FragmentActivity, rule: WithdrawRuleBean) {
        MJDialog()
                .Builder(activity.supportFragmentManager)
                .setLayoutId(R.layout.dialog_line_limit)
                .setWidthScale(activity, 1f)
                .setGravity(Gravity.CENTER)
                .setStyle(DialogStyles.defaultStyle())
                .setCanceledOnTouchOutside(true)
                .setClickIds(R.id.tv_dialog_confirm)
                .setOnBindViewListener { viewHolder, _ ->
                    viewHolder.setText(R.id.tv_single_minimum, rule.singleMinAmount)
                    // The rule fields are set as they arrive, with no formatting or unit added
                    // here.
                    viewHolder.setText(R.id.tv_single_max, rule.singleMaxAmount)
                    viewHolder.setText(R.id.tv_everyday_withdraw_number, rule.daysMaxNumber)
                    viewHolder.setText(R.id.tv_monthly_max, rule.monthMaxAmount)
                    viewHolder.setText(R.id.tv_withdraw_explain_context, rule.remark)
                }
                .setOnViewClickListener { _, _, mjDialog ->
                    mjDialog.dismiss()
                }.show()
    }

    /**
     * Bottom sheet listing contact channels; each row copies its value to the clipboard when
     * tapped.
     */
    fun showServerContactDialog(activity: FragmentActivity, listener: ConfirmListener) {
        MJDialog()
                .Builder(activity.supportFragmentManager)
                .setLayoutId(R.layout.dialog_call_server)
                .setWidthScale(activity, 1f)
                .setGravity(Gravity.BOTTOM)
                .setStyle(DialogStyles.defaultStyle())
                .setCanceledOnTouchOutside(false)
                .setClickIds(R.id.tv_wx_server, R.id.tv_tencent, R.id.tv_server_tel, R.id.tv_dialog_cancel)
                .setOnBindViewListener { viewHolder, _ ->
                    viewHolder.setText(R.id.tv_wx_server, "微信客服号（ExampleService)")
                    // The labels add descriptive text around each value, while the click handler
                    // copies only the bare value.
                    viewHolder.setText(R.id.tv_tencent, "公众号（example_account)")
                    viewHolder.setText(R.id.tv_server_tel, "4000000000")
                }
                .setOnViewClickListener { _, view, mjDialog ->
                    when (view.id) {
                        // The phone row shows no toast and instead calls listener.onConfirm after
                        // copying, leaving any follow-up, such as opening the dialer, to the
                        // caller.
                        R.id.tv_server_tel -> {
                            ClipboardUtils.copy(activity, "4000000000")
                            listener.onConfirm()
                        }
                        R.id.tv_tencent -> {
                            // Copies only the handle inside the label's parentheses, not the whole
                            // visible text.
                            ClipboardUtils.copy(activity, "example_account")
                            ToastUtil.show(activity, "复制成功")
                        }
                        R.id.tv_wx_server -> {
                            // Copies only the handle inside the label's parentheses, not the whole
                            // visible text.
                            ClipboardUtils.copy(activity, "ExampleService")
                            ToastUtil.show(activity, "复制成功")
                        }
                    }
                    // Sits outside the when, so every click closes the sheet, including
                    // tv_dialog_cancel, which has no branch of its own.
                    mjDialog.dismiss()
                }.show()
    }


    /**
     * Holds one loading dialog at a time; showLoadingDialog dismisses the previous one first.
     */
    private var currentDialog: DialogBuilder? = null
}
