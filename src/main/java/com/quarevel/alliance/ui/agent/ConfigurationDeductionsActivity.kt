/*
 * Shows one agent's bill deduction rule and lets it be edited and resubmitted. initView reads the
 * agentId extra that start puts in the intent and asks the presenter for the rule.
 * onQueryBillDeductRuleSuccess then keeps the bean in data, fills the rate rows and fills the
 * summary fields. Tapping tv_modify unlocks the amount field, the date row and the rate rows.
 * Submit needs a valid time picked in the dialog, a non-blank amount and a loaded bean, and it
 * sends the bean with the rates the rows edited in place. onModifyBillDeductRuleSuccess locks the
 * screen again.
 */
package com.quarevel.alliance.ui.agent

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.activity_configuration_deductions.*

import app.util.ClickUtils
import app.util.ToastUtil
import app.ui.dialog.AppDialogs

import app.contract.BillDeductRuleContract
import app.presenter.BillDeductRulePresenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseActivity
import com.quarevel.alliance.config.AppEnum
import com.quarevel.alliance.model.bean.BillDeductRuleBean

class ConfigurationDeductionsActivity : BaseActivity<BillDeductRulePresenter>(), BillDeductRuleContract.BillDeductRuleView,
    View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_configuration_deductions
    private var adapter: ConfigurationDeductionsAdapter = ConfigurationDeductionsAdapter()
    /**
     * Last queried rule. The adapter rows hold its IncomeRates objects, so rate edits land here,
     * and the whole bean goes into the modify request. Submit silently does nothing while this is
     * null.
     */
    private var data: BillDeductRuleBean? = null
    /**
     * Taken from the "agentId" extra and dereferenced with !! for the query and the submit, so the
     * screen expects start to have been given a non-null id.
     */
    private var agentId: String? = null
    override fun initPresenter(): BillDeductRulePresenter = BillDeductRulePresenter()
    override fun initView() {
        agentId = intent.getStringExtra("agentId")
        rl_select_effective_date.setOnClickListener(this)
        bt_confirm_submit.setOnClickListener(this)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter

        // Sent once per initView; the answer arrives in onQueryBillDeductRuleSuccess.
        presenter.queryBillDeductRule(agentId!!)

        tv_modify.setOnClickListener {
            bt_confirm_submit.visibility = View.VISIBLE
            modify()
        }
        adapter.addFooterView(View.inflate(this, R.layout.footer_view, null))
    }

    override fun onQueryBillDeductRuleSuccess(detail: BillDeductRuleBean) {
        data = detail
        // Rows bind the same IncomeRates objects that detail holds, which is how rate edits reach
        // data without being copied back.
        adapter.setList(detail.incomeRates)
        tv_ultimo_month_total_income.text = "￥${detail.billUnpayAmount.trim()}"
        tv_this_month_accumulative_amount.text = "￥${detail.lastMonthIncomeAmt.trim()}"
        // Prefilled, so a submit that leaves this field untouched resends the current amount.
        et_monthly_deductions_amount.setText(detail.billDeductAmount.trim().toString())
        // Only shown here; the selected valid time is still chosen through the dialog.
        val curValidTime = when (detail.validTime) {
            "1" -> AppEnum.THIS_MONTH_TAKE_EFFECT
            "2" -> AppEnum.NEXT_MONTH_TAKE_EFFECT
            else -> null
        }
        curValidTime?.let { tv_effective_date_desc.setText(it.desc) }
    }

    /**
     * setModify(0) rebinds every row with its rate field enabled.
     */
    private fun modify() {
        bt_confirm_submit.visibility = View.VISIBLE
        et_monthly_deductions_amount.isEnabled = true
        rl_select_effective_date.isClickable = true
        adapter.setModify(0)
    }

    /**
     * Nothing is re-queried after success, so the screen keeps the submitted values and the
     * earlier date choice, and the next submit may reuse that choice without opening the dialog.
     */
    override fun onModifyBillDeductRuleSuccess() {
        ToastUtil.show(this, getString(R.string.hint_please_input_monthly_deductions_success))
        bt_confirm_submit.visibility = View.GONE
        et_monthly_deductions_amount.isEnabled = false
        rl_select_effective_date.isClickable = false
        adapter.setModify(1)
    }

    /**
     * Set only by the dialog callback; while it is null, submit shows the select-valid-time hint.
     */
    private var curValidTime: AppEnum? = null
    override fun onClick(v: View) {
        // Rapid repeat taps are dropped before any dialog opens or any request is sent.
        if (ClickUtils.isFastClick(v)) return
        when (v.id) {
            R.id.rl_select_effective_date -> AppDialogs.showEffectDateDialog(this) { item ->
                curValidTime = item
                // Any other item is still stored in curValidTime but leaves the text unchanged.
                when (item) {
                    AppEnum.THIS_MONTH_TAKE_EFFECT -> tv_effective_date_desc.setText(item.desc)
                    AppEnum.NEXT_MONTH_TAKE_EFFECT -> tv_effective_date_desc.setText(item.desc)
                    else -> {}
                }
            }
            R.id.bt_confirm_submit -> {
                if (curValidTime == null) {
                    ToastUtil.show(this, getString(R.string.hint_select_valid_time))
                    return
                }
                val deductionsAmount = et_monthly_deductions_amount.text.trim().toString()
                // The text is trimmed first, so an input of only spaces counts as empty.
                if (deductionsAmount.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.hint_please_input_monthly_deductions))
                    return
                }
                if (data == null) return
                presenter.modifyBillDeductRule(
                    presenter.buildBillDeductRuleRequest(
                        agentId!!,
                        curValidTime?.value!!,
                        deductionsAmount,
                        data!!
                    )
                )
            }
        }
    }

    companion object {
        fun start(context: Context, agentId: String?) {
            val starter = Intent(context, ConfigurationDeductionsActivity::class.java)
            starter.putExtra("agentId", agentId)
            context.startActivity(starter)
        }
    }

    class ConfigurationDeductionsAdapter : BaseQuickAdapter<BillDeductRuleBean.IncomeRates, BaseViewHolder>(
        R.layout.item_deductions_rule,
        mutableListOf()
    ) {
        // 0 lets the rates be edited, any other value locks them; locked until "modify" is tapped
        private var modify: Int = 1
        /**
         * Rows are recycled, so the watcher kept in the field's tag for the item it showed before
         * is removed before the new text is set and this item's watcher is added.
         */
        override fun convert(holder: BaseViewHolder, item: BillDeductRuleBean.IncomeRates) {
            holder.setText(R.id.tv_share_benefit_earnings, item.incomeName)
            holder.setText(R.id.tv_ultimo_total_proportion, "上月${item.incomeName.orEmpty()}占比")
            val rate = holder.getView<EditText>(R.id.et_income_rate)
            (rate.tag as? TextWatcher)?.let { rate.removeTextChangedListener(it) }
            // A rate of "0" shows the empty field with its hint.
            holder.setText(R.id.et_income_rate, if (item.incomeRate != "0") item.incomeRate else "")
            // The watcher is added after setText, so filling the field (including blanking a "0")
            // never writes back to the item. Clearing the field is ignored, so deleting "5" leaves
            // incomeRate at "5".
            rate.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isEmpty()) return
                    item.incomeRate = s.toString()
                }
                override fun afterTextChanged(s: Editable) {}
            }.also { rate.tag = it })
            // Only modify == 0 enables the field; this runs on every bind, so recycled rows take
            // the current mode.
            holder.setEnabled(R.id.et_income_rate, modify == 0)
        }
        /**
         * notifyDataSetChanged rebinds all rows so the new enabled state reaches the visible
         * fields.
         */
        fun setModify(type: Int) {
            this.modify = type
            notifyDataSetChanged()
        }
    }
}
