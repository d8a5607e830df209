/*
 * Shows a full-screen dialog for picking one of eight income types and hands the pick to a
 * listener when the user confirms. The factory stores the starting type in the arguments, and
 * initView reads it back to check the matching radio button. Each radio click updates incomeType
 * and keeps one button checked across three RadioGroups. Confirm passes the current value to the
 * listener and dismisses, while cancel only dismisses. show and dismiss both allow state loss, so
 * neither throws after the host has saved its state.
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

import app.util.ActivityInitHelper
import app.core.common.widget.dialog.listener.OnSelectListener

import com.quarevel.alliance.R
import com.quarevel.alliance.config.AppEnum

/**
 * The eight radio buttons use this class as their click listener, and onClick routes them by view
 * id.
 */
class EarningsSearchDialog : DialogFragment(), View.OnClickListener {
    /**
     * Kept so that initView and onClick can look up the RadioGroups after inflation.
     */
    private var rootView: View? = null
    /**
     * Null stands for the button with id rb_income_type_000, which onClick maps back to null.
     */
    private var incomeType: String? = null
    /**
     * Held only in this field and not in the arguments, so a recreated instance has no listener
     * until setConfirmListener is called again.
     */
    private var confirmListener: OnSelectListener<String?>? = null

    /**
     * 第一次创建执行的初始化操作
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity is passed to ActivityInitHelper before the style is set, and this is
        // skipped when the fragment is not attached.
        activity?.run { ActivityInitHelper.init(this) }
        setStyle(STYLE_NO_TITLE, R.style.BaseNoTitleDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The same view is returned and also kept in rootView, which the lookups in initView and
        // onClick rely on.
        rootView = inflater.inflate(R.layout.dialog_earnings_search, container)

        // Runs on every view creation, so incomeType is reset from the arguments each time and a
        // choice made only by clicking is lost.
        initView(rootView)

        return rootView
    }

    /**
     * Dismisses without calling the listener, so the parent sees no result.
     */
    private fun onCancelClicked(dialog: EarningsSearchDialog, view: View) {
        dialog.dismiss()
    }


    private fun onConfirmClicked(dialog: EarningsSearchDialog, view: View) {
        // The listener runs before the dismiss and receives null when the first button is chosen
        // or nothing else was picked.
        confirmListener?.onConfirm(incomeType)
        dialog.dismiss()
    }

    private fun initView(view: View?) {
        if (view == null) return
        // The factory stores this with putSerializable, and getString reads the same String back.
        incomeType = arguments?.getString("incomeType")

        val rbSelect000 = view.findViewById<RadioButton>(R.id.rb_income_type_000)
        rbSelect000.setOnClickListener(this)
        val rbSelect001 = view.findViewById<RadioButton>(R.id.rb_income_type_001)
        rbSelect001.setOnClickListener(this)
        val rbSelect002 = view.findViewById<RadioButton>(R.id.rb_income_type_002)
        rbSelect002.setOnClickListener(this)
        val rbSelect003 = view.findViewById<RadioButton>(R.id.rb_income_type_003)
        rbSelect003.setOnClickListener(this)
        val rbSelect004 = view.findViewById<RadioButton>(R.id.rb_income_type_004)
        rbSelect004.setOnClickListener(this)
        val rbSelect005 = view.findViewById<RadioButton>(R.id.rb_income_type_005)
        rbSelect005.setOnClickListener(this)
        val rbSelect006 = view.findViewById<RadioButton>(R.id.rb_income_type_006)
        rbSelect006.setOnClickListener(this)
        val rbSelect007 = view.findViewById<RadioButton>(R.id.rb_income_type_007)
        rbSelect007.setOnClickListener(this)
        val btnCancel = view.findViewById<Button>(R.id.bt_search_cancel)
        // The lambda parameter shadows the view argument, but neither click handler reads it.
        btnCancel.setOnClickListener { view -> onCancelClicked(this, view) }
        val btnSure = view.findViewById<Button>(R.id.bt_search_confirm)
        btnSure.setOnClickListener { view -> onConfirmClicked(this, view) }

        // Each branch checks one button and clears the two RadioGroups it does not belong to, so
        // only one choice shows as checked across all three groups. For example, newInstance(null)
        // or an unknown string falls to else and checks button 000.
        when (incomeType) {
            AppEnum.INCOME_TYPE_001.value -> {
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_001)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_2)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            AppEnum.INCOME_TYPE_002.value -> {
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_002)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_2)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            AppEnum.INCOME_TYPE_003.value -> {
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_003)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            AppEnum.INCOME_TYPE_004.value -> {
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_004)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            AppEnum.INCOME_TYPE_005.value -> {
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_005)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            AppEnum.INCOME_TYPE_006.value -> {
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_006)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_2)?.clearCheck()
            }
            AppEnum.INCOME_TYPE_007.value -> {
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_007)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_2)?.clearCheck()
            }
            else -> {
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_000)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_2)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
        }
    }

    /**
     * Mirrors the restore logic in initView but also sets incomeType, so the value passed on
     * confirm always matches the last button clicked.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rb_income_type_000 -> {
                // Button 000 maps to null rather than an enum value, which the listener receives
                // on confirm.
                incomeType = null
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_000)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_2)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            R.id.rb_income_type_001 -> {
                incomeType = AppEnum.INCOME_TYPE_001.value
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_001)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_2)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            R.id.rb_income_type_002 -> {
                incomeType = AppEnum.INCOME_TYPE_002.value
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_002)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_2)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            R.id.rb_income_type_003 -> {
                incomeType = AppEnum.INCOME_TYPE_003.value
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_003)?.isChecked = true
                // Buttons 003 to 005 clear rg_earnings_select and rg_earnings_select_3, and
                // buttons 006 and 007 clear the first two groups.
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            R.id.rb_income_type_004 -> {
                incomeType = AppEnum.INCOME_TYPE_004.value
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_004)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            R.id.rb_income_type_005 -> {
                incomeType = AppEnum.INCOME_TYPE_005.value
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_005)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_3)?.clearCheck()
            }
            R.id.rb_income_type_006 -> {
                incomeType = AppEnum.INCOME_TYPE_006.value
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_006)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_2)?.clearCheck()
            }
            R.id.rb_income_type_007 -> {
                incomeType = AppEnum.INCOME_TYPE_007.value
                rootView?.findViewById<RadioButton>(R.id.rb_income_type_007)?.isChecked = true
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select)?.clearCheck()
                rootView?.findViewById<RadioGroup>(R.id.rg_earnings_select_2)?.clearCheck()
            }
            else -> {
            }
        }
    }

    /**
     * Must be called on the same instance that is shown, or confirm only dismisses.
     */
    fun setConfirmListener(listener: OnSelectListener<String?>) {
        confirmListener = listener
    }

    /**
     * 可以修改dialog的融窗的一些属性
     */
    private fun adjustWindow(window: Window?) {}

    /**
     * 可以设置些Layoutparams如FLAG
     */
    private fun adjustLayoutParams(wl: WindowManager.LayoutParams?) {}

    /**
     * Needed because statusBarColor exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 一些dialog属性放在这里
        val window = dialog!!.window
        // Both adjust hooks are empty, so this only reads the window and its attributes, and the
        // !! assertions throw if the dialog or its window is missing.
        adjustWindow(window)

        val wlp = window!!.attributes
        adjustLayoutParams(wlp)
        // Assigning the attributes back makes the window apply any changes the hook makes.
        window.attributes = wlp

        // statusBarColor has no effect unless the window draws the system bar backgrounds, so this
        // flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE

        // Called after the content is set so the dialog fills the screen instead of wrapping its
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Flushes earlier commits so that a dialog still waiting to be added with this tag is
        // found below. This stops two quick calls from showing two copies.
        manager.executePendingTransactions()
        if (manager.findFragmentByTag(tag) == null) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Allowing state loss lets the dialog be shown after the host has saved its state
            // without throwing. It may not be restored after recreation.
            ft.commitAllowingStateLoss()
        }
    }

    override fun dismiss() {
        // Every dismiss, including the cancel and confirm buttons, goes through the variant that
        // does not throw when state is already saved.
        super.dismissAllowingStateLoss()
    }


    override fun onDestroyView() {
        // Detaches the inflated children from the root before the base class tears the view down.
        if (view is ViewGroup) {
            (view as ViewGroup).removeAllViews()
        }
        super.onDestroyView()
    }


    companion object Factory {
        /**
         * A null incomeType is stored as null and later selects button 000.
         */
        fun newInstance(incomeType: String?): EarningsSearchDialog {
            val frag = EarningsSearchDialog()
            val b = Bundle()
            b.putSerializable("incomeType", incomeType)
            frag.arguments = b
            return frag
        }
    }


}
