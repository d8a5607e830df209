/*
 * Provides a full-screen filter dialog in which the user chooses a bound status, an activation
 * status and at most one policy, then hands all three to an OnSearchListener. newInstance packs
 * the policy list and the starting values into the arguments Bundle. initView reads them back,
 * checks the matching radio buttons and fills a three-column grid of policies. Both radio groups
 * share onCheckedChanged, which writes "1", "0" or null into the status fields, while policy
 * clicks toggle policyId. Confirm reports the current fields and dismisses. Cancel only dismisses.
 */
package com.quarevel.alliance.widget.dialog

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.widget.dialog.listener.OnSearchListener
import app.util.ActivityInitHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.model.bean.PolicyInfoBean

open class DeviceSearchDialog : DialogFragment(), RadioGroup.OnCheckedChangeListener {
    /**
     * Draws each policy as a chip and highlights it when its position equals selectedPosition or
     * its policyId equals selectedPolicyId, so a selection passed in by id shows even though
     * selectedPosition is -1.
     */
    class PolicyAdapter :
        BaseQuickAdapter<PolicyInfoBean, BaseViewHolder>(
            R.layout.item_search_policy,
            ArrayList<PolicyInfoBean>()
        ) {
        /**
         * Setting this does not redraw the list, so callers set it before selectedPosition, whose
         * setter triggers the refresh.
         */
        var selectedPolicyId: String? = null
            get() = field
            set(value) {
                field = value
            }
        /**
         * -1 means no selection made by a click; any assignment redraws every item.
         */
        var selectedPosition: Int = -1
            get() = field
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun convert(holder: BaseViewHolder, item: PolicyInfoBean) {
            val position: Int = holder.getLayoutPosition()
            //根据实体类的不同状态显示颜色
            holder.setText(R.id.tv_item_policy, item.policyName)
            // The id check requires a non-null selectedPolicyId, so items whose policyId is null
            // are not highlighted while nothing is selected.
            if (position == selectedPosition ||
                selectedPolicyId != null && selectedPolicyId == item.policyId
            ) {
                holder.setBackgroundResource(R.id.tv_item_policy, R.drawable.shape_6156f9_90)
                holder.setTextColorRes(R.id.tv_item_policy, R.color.white)
            } else {
                holder.setBackgroundResource(
                    R.id.tv_item_policy,
                    R.drawable.shape_stroke_white_90
                )
                holder.setTextColorRes(R.id.tv_item_policy, R.color.color_343744)
            }
        }
    }

    private var rootView: View? = null

    /**
     * 搜索按钮监听
     */
    private var searchListener: OnSearchListener? = null

    /**
     * 绑定状态
     */
    private var boundStatus: String? = null

    /**
     * 激活状态
     */
    private var activateStatus: String? = null

    /**
     * 策略id
     */
    private var policyId: String? = null

    /**
     * 策略list
     */
    private var policyList: ArrayList<PolicyInfoBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, and onCreate comes before
        // onCreateDialog.
        getActivity()?.let { ActivityInitHelper.init(it) }
        setStyle(STYLE_NO_TITLE, R.style.BaseNoTitleDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_device_search, container)
        initView(rootView)
        return rootView
    }

    /**
     * 初始化view
     */
    private fun initView(rootView: View?) {
        if (rootView == null) return
        // The keys read here must match the ones newInstance writes; policyList is later forced
        // with !!, so a Bundle without "policyList" makes initView throw.
        policyList = getArguments()?.getSerializable("policyList") as ArrayList<PolicyInfoBean>
        boundStatus = getArguments()?.getString("boundStatus")
        activateStatus = getArguments()?.getString("activateStatus")
        policyId = getArguments()?.getString("policyId")

        //绑定、激活切换监听
        rootView.findViewById<RadioGroup>(R.id.rg_bound_select).setOnCheckedChangeListener(this)
        // Both groups use the same listener; onCheckedChanged tells them apart only by the checked
        // button's id.
        rootView.findViewById<RadioGroup>(R.id.rg_activate_select)
            .setOnCheckedChangeListener(this)

        //取消监听
        rootView.findViewById<Button>(R.id.bt_search_cancel).setOnClickListener { v ->
            onCancelClick(v)
        }

        //确定监听
        rootView.findViewById<Button>(R.id.bt_search_confirm).setOnClickListener { v ->
            onConfirmClick(v)
        }

        //设置选中的绑定和激活类型
        if (boundStatus == "1") {
            // The listeners are already attached, so checking a button can call back into
            // onCheckedChanged; a boundStatus such as "2" checks rb_bound_all, and that callback
            // can then reset boundStatus to null.
            rootView.findViewById<RadioButton>(R.id.rb_bound).setChecked(true)
        } else if (boundStatus == "0") {
            rootView.findViewById<RadioButton>(R.id.rb_not_bound).setChecked(true)
        } else {
            rootView.findViewById<RadioButton>(R.id.rb_bound_all).setChecked(true)
        }

        if (activateStatus == "1") {
            rootView.findViewById<RadioButton>(R.id.rb_activate).setChecked(true)
        } else if (activateStatus == "0") {
            rootView.findViewById<RadioButton>(R.id.rb_not_activate).setChecked(true)
        } else {
            rootView.findViewById<RadioButton>(R.id.rb_activate_all).setChecked(true)
        }


        val gridLayoutManager = GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false)
        val policyRecyclerView: RecyclerView = rootView.findViewById(R.id.rc_policy_list)
        //设置adapter
        val policyAdapter = PolicyAdapter()
        policyRecyclerView.adapter = policyAdapter
        policyRecyclerView.layoutManager = gridLayoutManager
        //赋值选择到的策略ID
        policyAdapter.selectedPolicyId = policyId
        policyAdapter.setList(policyList!!)

        //item选中点击事件
        policyAdapter.setOnItemClickListener { adapter, view, position ->
            this.onPolicyItemClick(
                policyAdapter,
                adapter,
                view,
                position
            )
        }
    }

    /**
     * 取消监听
     */
    private fun onCancelClick(v: View) {
        dismiss()
    }


    /**
     * 确定监听
     */
    private fun onConfirmClick(v: View) {
        // Without a listener, confirm still dismisses and the chosen values are discarded.
        if (searchListener != null) {
            searchListener!!.onSearch(policyId, boundStatus, activateStatus)
        }
        dismiss()
    }

    /**
     * 策略搜索点击
     */
    private fun onPolicyItemClick(
        policyAdapter: PolicyAdapter, adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // Clicking the item at selectedPosition again clears the selection. A policy preselected
        // by id has selectedPosition -1, so its first click selects it by position and the second
        // click clears it.
        if (policyList != null) {
            if (policyAdapter.selectedPosition == position) {
                policyId = null
                policyAdapter.selectedPolicyId = null
                policyAdapter.selectedPosition = -1
            } else {
                policyId = policyList!![position].policyId
                // The id is assigned before selectedPosition because only the position setter
                // triggers the redraw.
                policyAdapter.selectedPolicyId = policyId
                policyAdapter.selectedPosition = position
            }
        }
    }


    fun setSearchListener(listener: OnSearchListener) {
        this.searchListener = listener
    }

    /**
     * 应用window
     */
    private fun applyWindow(window: Window?) {}

    /**
     * 应用参数
     */
    private fun applyLayoutParams(wl: WindowManager.LayoutParams) {}

    /**
     * statusBarColor needs API 21. The window is stretched to MATCH_PARENT in both directions, and
     * its system bar background is drawn white.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // getDialog() is non-null here because the DialogFragment creates its dialog before
        // onActivityCreated.
        val window = getDialog()!!.window
        applyWindow(window)
        val wlp = window!!.attributes
        applyLayoutParams(wlp)
        window.attributes = wlp
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Flushing pending transactions first lets findFragmentByTag see a dialog that was just
        // committed, so a quick second show() with the same tag adds nothing.
        manager.executePendingTransactions()
        if (manager.findFragmentByTag(tag) == null) {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            // Allowing state loss lets show() run even after the host has saved its state, instead
            // of throwing.
            ft.commitAllowingStateLoss()
        }
    }

    override fun dismiss() {
        // Every dismissal path, confirm and cancel included, goes through here, so closing after
        // state is saved does not throw.
        super.dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Detaches the inflated children from the root view before the view is destroyed.
        if (view is ViewGroup) {
            (view as ViewGroup?)!!.removeAllViews()
        }
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            list: ArrayList<PolicyInfoBean>,
            policyId: String?,
            boundStatus: String?,
            activateStatus: String?
        ): DeviceSearchDialog {
            // Values are passed through arguments rather than fields so the fragment gets them
            // back when it is recreated.
            val dialog = DeviceSearchDialog()
            val bundle = Bundle()
            bundle.putSerializable("policyList", list)
            bundle.putString("policyId", policyId)
            bundle.putString("boundStatus", boundStatus)
            bundle.putString("activateStatus", activateStatus)
            dialog.setArguments(bundle)
            return dialog
        }
    }

    /**
     * Ids that belong to neither group leave both status fields unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_bound -> {
                boundStatus = "1"
            }

            R.id.rb_not_bound -> {
                boundStatus = "0"
            }

            R.id.rb_bound_all -> {
                // null means "all"; onConfirmClick passes it to the listener unchanged.
                boundStatus = null
            }

            R.id.rb_activate_all -> {
                activateStatus = null
            }

            R.id.rb_activate -> {
                activateStatus = "1"
            }

            R.id.rb_not_activate -> {
                activateStatus = "0"
            }
        }
    }
}
