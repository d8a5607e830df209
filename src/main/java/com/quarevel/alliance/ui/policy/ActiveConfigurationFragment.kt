/*
 * Lists the activities under one policy, lets one row at a time be edited or configured, and sends
 * the changes back through the presenter. `initView` reads the arguments, wires the adapter and
 * its callbacks, then asks for the activity list. `onQueryActivitySuccess` keeps the list and
 * hands it to the adapter. `setModify(position)` opens that row as an editable rule list whose
 * inputs write typed amounts straight into the rule objects. Its save and cancel footer calls back
 * into the fragment, which sends one activity or reloads. A successful modify clears the editing
 * row and queries again.
 */
package com.quarevel.alliance.ui.policy

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickUtils
import app.contract.ActivityContract
import app.presenter.ActivityPresenter
import app.ui.dialog.AppDialogs
import app.ui.dialog.common.listener.OnDialogConfirmListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.base.BaseFragment
import com.quarevel.alliance.model.bean.ActivityBean
import com.quarevel.alliance.model.bean.PolicyInfoBean

class ActiveConfigurationFragment :
    BaseFragment<ActivityPresenter>(),
    ActivityContract.View {

    companion object {

        /**
         * The instance gets both values as arguments; a null `agentId` later disables the row
         * controls and leaves the bottom button without a listener.
         */
        fun start(agentId: String?, data: PolicyInfoBean?): ActiveConfigurationFragment {
            return ActiveConfigurationFragment().also { f ->
                Bundle().also { args ->
                    args.putString("agentId", agentId)
                    args.putSerializable("data", data)
                    f.arguments = args
                }
            }
        }
    }

    /**
     * Replaced in `initView` by the argument, so it is null when the fragment was started without
     * an agent.
     */
    private var agentId: String? = ""
    /**
     * Stays null until the first query succeeds; the bottom button passes whatever is here to
     * `buildModifyRequest`.
     */
    private var activeList: ArrayList<ActivityBean>? = null
    private lateinit var data: PolicyInfoBean

    override fun initPresenter(): ActivityPresenter = ActivityPresenter()

    override fun attachLayoutId(): Int {
        return R.layout.fragment_rate
    }

    /**
     * Built when the fragment is created, while `agentId` still holds its initial value;
     * `initView` replaces it with an adapter that gets the argument.
     */
    private var adapter = ActiveListAdapter(agentId)


    override fun initView(view: View) {
        this.agentId = arguments?.getString("agentId")
        // The `data` argument must hold a `PolicyInfoBean`, because the cast is not a safe cast.
        this.data = arguments?.getSerializable("data") as PolicyInfoBean
        requireView().findViewById<TextView>(R.id.tv_method).visibility = View.GONE
        adapter = ActiveListAdapter(agentId)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
        // Minus one means no row is being edited.
        adapter.setModify(-1)
        // Modify, configure and close controls show only when an agent id was given.
        adapter.fromModify(this.agentId != null)
        adapter.addChildClickViewIds(R.id.tv_modify_active, R.id.tv_configure_active, R.id.tv_activity_configure)

        // Modify and configure both open the tapped row for editing; close first asks for
        // confirmation.
        adapter.setOnItemChildClickListener { _, childView, position ->
            when (childView.id) {
                R.id.tv_modify_active -> {
                    adapter.setModify(position)
                }

                R.id.tv_configure_active -> {
                    adapter.setModify(position)
                }

                R.id.tv_activity_configure -> {
                    val id = adapter.getItem(position).activityId
                    showCloseDialog(id)
                }
            }
        }

        // The footer of the row being edited calls this, passing that row's position on save.
        adapter.setOnDialogConfirmListener(object : OnDialogConfirmListener<Int> {
            override fun onConfirm(data: Int) {
                // Editing is cleared before sending, so the row redraws read-only. The bean sent
                // carries the amounts its text watchers already wrote in. If `buildModifyRequest`
                // returns null, nothing is sent.
                adapter.setModify(-1)
                val activeBean = adapter.getItem(data)
                val list = ArrayList<ActivityBean>()
                list.add(activeBean)
                mPresenter.buildModifyRequest(agentId, list)?.let { mPresenter.modifyActivity(it) }
            }

            override fun onCancel() {
                adapter.setModify(-1)
                // Reloading replaces any amounts typed but not saved with the values the query
                // returns.
                mPresenter.queryActivities(agentId, data.policyId!!)
            }

        })

        mPresenter.queryActivities(agentId, data.policyId!!)
        if (agentId != null) {
            // The button is shown only when the policy's `openStatus` is not "1", but its click
            // listener is set either way.
            if (data.openStatus != "1") {
                requireView().findViewById<Button>(R.id.btn).visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.btn).setOnClickListener {
                // `isFastClick` drops repeated taps, so one press sends one request for the whole
                // list.
                if (!ClickUtils.isFastClick(it)) {
                    mPresenter.buildModifyRequest(agentId, activeList)?.let { request ->
                        mPresenter.modifyActivity(request)
                    }
                }
            }
        }


        adapter.addFooterView(View.inflate(requireContext(), R.layout.footer_view, null))
    }

    override fun onQueryActivitySuccess(list: ArrayList<ActivityBean>) {
        // Kept so the bottom button can send the same list that the rows display and edit.
        this@ActiveConfigurationFragment.activeList = list
        adapter.setList(list)
    }


    override fun onModifyActivitySuccess() {
        // Clears the editing row and reloads, so the saved values come from the server.
        adapter.setModify(-1)
        mPresenter.queryActivities(agentId, data.policyId!!)
    }


    /**
     * Each row is drawn in one of three ways: hidden, opened for editing, or shown by its
     * configuration status.
     */
    class ActiveListAdapter(val agentId: String?) :
        BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_active, mutableListOf()) {

        private var listener: OnDialogConfirmListener<Int>? = null

        private var positionModify = -1

        private var fromModify = true

        override fun convert(holder: BaseViewHolder, item: ActivityBean) {
            // Without an agent, activities that are not configured are hidden
            if (agentId.isNullOrEmpty() && item.activityConfigStatus == "0") {
                holder.setVisible(R.id.rl_active, false)
            } else {
                holder.setVisible(R.id.rl_active, true)
                holder.setText(R.id.tv_activity_name, item.activityName)

                holder.setText(R.id.tv_activity_name, item.activityName)
                holder.setText(R.id.tv_activity_desc, item.activityDesc)
                holder.setText(R.id.tv_modify_active, "修改活动")
                holder.setText(R.id.tv_configure_active, "点击配置")
                val listView = holder.getView<RecyclerView>(R.id.rc_active_item_list)
                // The edit branch applies only to the row at `positionModify`. For example, after
                // `setModify(2)` every row redraws, but only position 2 hides its buttons, shows
                // enabled inputs and gets the save/cancel footer. The `return` skips the status
                // styling for that row.
                if (positionModify == holder.layoutPosition) {
                    holder.setVisible(R.id.tv_modify_active, false)
                    holder.setVisible(R.id.tv_configure_active, false)
                    holder.setVisible(R.id.tv_activity_configure, false)
                    val itemAdapter = ActiveItemListAdapter()
                    itemAdapter.setList(item.activityRuleList)
                    // Any value other than minus one enables the inputs of the inner adapter.
                    itemAdapter.setModify(positionModify)
                    View.inflate(context, R.layout.footer_active_save, null).also {
                        it.findViewById<TextView>(R.id.tv_footer_cancel).setOnClickListener {
                            listener?.onCancel()
                        }
                        it.findViewById<TextView>(R.id.tv_footer_save).setOnClickListener {
                            // The position is read when the click happens, not when the row is
                            // bound.
                            listener?.onConfirm(holder.layoutPosition)
                        }
                        itemAdapter.addFooterView(it)
                    }


                    listView.layoutManager = LinearLayoutManager(holder.itemView.context)
                    listView.adapter = itemAdapter
                    return
                }

                // A status other than "0" or "1" changes no button visibility in this call.
                when (item.activityConfigStatus) {
                    "0" -> {
                        if (fromModify) {
                            holder.setVisible(R.id.tv_activity_configure, true)
                            holder.setVisible(R.id.tv_modify_active, false)
                            holder.setVisible(R.id.tv_configure_active, true)
                        } else {
                            holder.setVisible(R.id.tv_modify_active, false)
                            holder.setVisible(R.id.tv_configure_active, false)
                            holder.setVisible(R.id.tv_activity_configure, false)
                        }
                        // An unconfigured activity shows plain label text with no background and
                        // no rule list.
                        holder.setBackgroundResource(R.id.tv_activity_configure, 0)
                        holder.setBackgroundResource(R.id.rl_active, R.drawable.shape_white_16)
                        holder.setText(R.id.tv_activity_configure, "(未配置)")
                        listView.adapter = null
                    }
                    "1" -> {
                        if (fromModify) {
                            holder.setVisible(R.id.tv_modify_active, true)
                            holder.setVisible(R.id.tv_configure_active, false)
                            holder.setVisible(R.id.tv_activity_configure, true)
                        } else {
                            holder.setVisible(R.id.tv_modify_active, false)
                            holder.setVisible(R.id.tv_configure_active, false)
                            holder.setVisible(R.id.tv_activity_configure, false)
                        }

                        // A configured activity gets a styled close button (padding in pixels) and
                        // a read-only rule list.
                        holder.setBackgroundResource(R.id.rl_active, 0)
                        holder.getView<TextView>(R.id.tv_activity_configure).also {
                            it.text = "关闭"
                            it.setPadding(25, 15, 25, 15)
                            it.setTextColor(ContextCompat.getColor(context, R.color.white))
                            it.setBackgroundResource(R.drawable.shape_blue_16)
                        }
                        val itemAdapter = ActiveItemListAdapter()
                        itemAdapter.setList(item.activityRuleList)
                        itemAdapter.setModify(-1)

                        listView.layoutManager = LinearLayoutManager(holder.itemView.context)
                        listView.adapter = itemAdapter
                    }
                }
            }
        }

        fun setOnDialogConfirmListener(listener: OnDialogConfirmListener<Int>) {
            this.listener = listener
        }


        /**
         * Redraws every row, so the previously edited row closes and the new one opens.
         */
        fun setModify(positionModify: Int) {
            this.positionModify = positionModify
            notifyDataSetChanged()
        }

        /**
         * Does not redraw; it is called in `initView` before any data arrives.
         */
        fun fromModify(fromModify: Boolean) {
            this.fromModify = fromModify
        }
    }

    class ActiveItemListAdapter :
        BaseQuickAdapter<ActivityBean.ActivityRuleList, BaseViewHolder>(R.layout.item_recycler_active, mutableListOf()) {

        private var positionModify = -1

        private var fromModify = true

        override fun convert(holder: BaseViewHolder, item: ActivityBean.ActivityRuleList) {
            // Inputs are editable only after `setModify` gets a value other than minus one, since
            // nothing here turns `fromModify` off.
            holder.setEnabled(R.id.et_cashback_amount, positionModify != -1 && fromModify)

            val etView = holder.getView<EditText>(R.id.et_cashback_amount)
            // The hint shows the allowed range, from zero to the rule's `maxRewardAmount`.
            etView.hint = "请输入(0-${item.maxRewardAmount})"
            // The watcher kept in the tag for the rule this input showed before is removed, and the
            // amount (none for a null one) set before this rule's watcher is added.
            (etView.tag as? TextWatcher)?.let { etView.removeTextChangedListener(it) }
            holder.setText(R.id.et_cashback_amount, item.rewardAmount)
            // Every keystroke writes into the rule item, so the bean already holds the typed
            // amount when save is pressed.
            etView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    item.rewardAmount = s.toString()
                }

                override fun afterTextChanged(s: Editable) {
                }

            }.also { etView.tag = it })

            // Settlement cycle codes map to fixed labels; an unknown code clears the text.
            when (item.settleCycle) {
                "01" -> holder.setText(R.id.tv_settlement_interval, "日结")
                "02" -> holder.setText(R.id.tv_settlement_interval, "月结")
                "03" -> holder.setText(R.id.tv_settlement_interval, "周结")
                "04" -> holder.setText(R.id.tv_settlement_interval, "秒结")
                else -> holder.setText(R.id.tv_settlement_interval, "")
            }
        }

        fun setModify(positionModify: Int) {
            this.positionModify = positionModify
            notifyDataSetChanged()
        }

        fun fromModify(fromModify: Boolean) {
            this.fromModify = fromModify
        }
    }

    /**
     * On confirm it only asks the presenter to close the activity; the list is not queried again
     * here.
     */
    private fun showCloseDialog(activityId: String) {
        AppDialogs.showOptionDialog(
            requireActivity(), null, getString(R.string.dialog_close_active), "继续关闭", "取消"
        ) {
            mPresenter.closeActivity(agentId, activityId)
        }
    }
}
