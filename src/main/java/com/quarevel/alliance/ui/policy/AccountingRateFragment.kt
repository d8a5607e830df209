/*
 * Shows the rates per payment type for one agent and policy, and lets the user edit and submit
 * them. initView reads the agent id and the serialized policy that start put into the arguments,
 * wires up the list and button, and asks the presenter for the rates. onQueryRateSuccess keeps the
 * returned bean and fills the adapter. The button builds a request from that same bean, whose list
 * items the adapter's text watchers change in place. After a successful submit the fragment marks
 * the policy open, returns the list to read-only and queries again.
 */
package com.quarevel.alliance.ui.policy

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.contract.AgentRateContract
import app.presenter.AgentRatePresenter
import app.core.common.widget.dialog.listener.ConfirmListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.model.bean.AgentRateBean
import com.quarevel.alliance.model.bean.PolicyInfoBean
import com.quarevel.alliance.model.bean.request.SetAgentRateRequest

import java.text.NumberFormat

class AccountingRateFragment : BaseFragment<AgentRatePresenter>(), AgentRateContract.View {
    companion object {
        /**
         * The argument keys must match the ones initView reads. data must be a non-null
         * PolicyInfoBean, because initView casts it with as, which throws on null.
         */
        fun start(agentId: String?, data: com.quarevel.alliance.model.bean.PolicyInfoBean?) = AccountingRateFragment().apply {
            arguments = Bundle().apply {
                putString("agentId", agentId)
                putSerializable("data", data)
            }
        }
    }

    private val adapter = AgentRateListAdapter()
    private lateinit var data: PolicyInfoBean
    private var agentId: String? = ""
    private var rate: AgentRateBean? = null
    override fun initPresenter() = AgentRatePresenter()

    override fun attachLayoutId() = R.layout.fragment_rate

    override fun initView(view: View) {
        agentId = arguments?.getString("agentId")
        data = arguments?.getSerializable("data") as PolicyInfoBean
        requireView().findViewById<TextView>(R.id.tv_method).apply { setText("支付方式"); visibility = View.VISIBLE }
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<Button>(R.id.btn).setOnClickListener {
            // An openStatus of "1" sends "1" and any other value sends null. If the presenter
            // returns null, nothing is submitted. rate holds the items as edited in the list.
            val request: SetAgentRateRequest = mPresenter.buildModifyRateRequest(if (data.openStatus == "1") "1" else null, agentId, data.produceId!!, data.policyId!!, rate!!)
                ?: return@setOnClickListener
            mPresenter.submitAgentRate(request)
        }
        // The result comes back through onQueryRateSuccess, which fills the list.
        mPresenter.queryAgentRate(agentId, data.policyId!!, data.produceId!!)
        adapter.addFooterView(layoutInflater.inflate(R.layout.footer_view, null))
    }

    override fun onQueryRateSuccess(rate: AgentRateBean) {
        this.rate = rate
        adapter.setRateStatus(rate.rateStatus)
        adapter.setList(rate.rateInfoList)
        // While the policy is not yet open ("0"), the list goes straight into edit mode after
        // every query.
        if (data.openStatus == "0") {
            modifyRate()
        }
    }

    override fun onSubmitSuccess() {
        // Setting openStatus to "1" stops the next query result from reopening edit mode. It also
        // makes later requests pass "1".
        data.openStatus = "1"
        requireView().findViewById<Button>(R.id.btn).visibility = View.GONE
        listener?.onConfirm()
        // The rows redraw read-only before the follow-up query replaces the list.
        adapter.setModify("0")
        mPresenter.queryAgentRate(agentId, data.policyId!!, data.produceId!!)
    }

    fun modifyRate() {
        requireView().findViewById<Button>(R.id.btn).visibility = View.VISIBLE
        adapter.setModify("1")
    }

    private var listener: ConfirmListener? = null
    fun setOnConfirmListener(listener: ConfirmListener) {
        this.listener = listener
    }

    /**
     * How each row binds depends on modify. "0" means read-only and any other value means
     * editable. rateStatus decides whether editable rows show the current rate as a hint.
     */
    class AgentRateListAdapter : BaseQuickAdapter<AgentRateBean.ReteListBean, BaseViewHolder>(R.layout.item_rete_query, ArrayList()) {
        private var modify = "0"
        private var rateStatus: String = "0"
        private val nf = NumberFormat.getInstance()
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // Holders are never recycled, so each row's EditText and its watcher stay with that
            // row's item and are not reused for another item.
            holder.setIsRecyclable(false)
            super.onBindViewHolder(holder, position)
        }

        override fun convert(holder: BaseViewHolder, item: AgentRateBean.ReteListBean) {
            if (modify == "0") {
                holder.setText(R.id.tv_pay_type, item.payTypeName)
                // The stored string is normalised through Double, so "0.60" shows as "0.6%".
                holder.setText(R.id.et_pay_rate, item.creditCardRate.toDouble().toString() + "%")
                holder.setEnabled(R.id.et_pay_rate, false)
                holder.setGone(R.id.tv_pay_float, true)
            } else {
                holder.setText(R.id.tv_pay_type, item.payTypeName)
                // The allowed range comes from the default-locale NumberFormat. For example, a min
                // of "0.38" and a max of "0.6" show as "0.38%~0.6%".
                holder.setText(R.id.tv_pay_float, nf.format(item.creditCardRateMin.toDouble()) + "%" + "~" + nf.format(item.creditCardRateMax.toDouble()) + "%")
                holder.setEnabled(R.id.et_pay_rate, true)
                holder.setGone(R.id.tv_pay_float, false)
                val creditCard = holder.getView<EditText>(R.id.et_pay_rate)
                // The old rate appears only as a hint, and only when rateStatus is not "0".
                if (rateStatus != "0") {
                    creditCard.hint = item.creditCardRate.toDouble().toString()
                }
                // Typed rate is written back to both the credit and the debit card rate
                creditCard.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        item.creditCardRate = s.toString()
                        item.debitCardRate = s.toString()
                    }

                    override fun afterTextChanged(s: Editable) {}
                })
            }
        }

        /**
         * Every row is rebound, so all rows switch mode together.
         */
        fun setModify(modify: String) {
            this.modify = modify
            notifyDataSetChanged()
        }

        /**
         * A null value falls back to "0", which hides the hints. This method does not redraw the
         * rows; onQueryRateSuccess calls setList right after it.
         */
        fun setRateStatus(rateStatus: String?) {
            this.rateStatus = rateStatus ?: "0"
        }
    }
}
