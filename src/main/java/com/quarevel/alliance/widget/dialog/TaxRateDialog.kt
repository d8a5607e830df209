/*
 * Shows a list of EntryBean names in a dialog pinned to the bottom of a full-screen transparent
 * window, with a title and a cancel text. newInstance stores the title and list in the arguments,
 * and initView reads them back under the same keys when the view is created. Tapping a row passes
 * its EntryBean to the listener set through setOnConfirmListener and then dismisses; the cancel
 * text only dismisses. show adds the fragment only when no fragment with the same tag is already
 * present, and every dismiss allows state loss.
 */
package com.quarevel.alliance.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ActivityInitHelper
import app.core.common.widget.dialog.listener.OnSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarevel.alliance.R
import com.quarevel.alliance.model.bean.EntryBean

open class TaxRateDialog : DialogFragment(), View.OnClickListener {
    private var rootView: View? = null
    private var confirmListener: OnSelectListener<EntryBean>? = null
    private var entries: ArrayList<EntryBean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The init helper runs only when the fragment is attached to an activity.
        activity?.let { ActivityInitHelper.init(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a non-null container the two-argument inflate attaches the layout to it and returns
        // the container rather than the layout's own root.
        rootView = inflater.inflate(R.layout.dialog_tax_rate, container)
        initView(rootView)
        return rootView
    }

    private fun initView(view: View?) {
        view?.let {
            // entries is null when the argument is missing or is not an ArrayList.
            entries = arguments?.getSerializable("entry") as? ArrayList<EntryBean>
            val title = arguments?.getString("title")
            view.findViewById<TextView>(R.id.tv_dialog_title).text = title
            view.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener(this)
            val recyclerView = view.findViewById<RecyclerView>(R.id.rc_rate_list)
            val adapter = TaxRateAdapter()
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context)
            adapter.setList(entries)
            // The listener gets the tapped item before the dialog is dismissed; with no listener
            // set the tap only dismisses.
            adapter.setOnItemClickListener { quickAdapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
                val entryBean = quickAdapter.getItem(position) as EntryBean
                confirmListener?.onConfirm(entryBean)
                dismiss()
            }
        }
    }

    fun setOnConfirmListener(listener: OnSelectListener<EntryBean>) {
        confirmListener = listener
    }

    private fun setCanceledOnTouchOutsideEnabled(window: Window?) {
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun setBottomGravity(wl: WindowManager.LayoutParams) {
        wl.gravity = Gravity.BOTTOM
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        setCanceledOnTouchOutsideEnabled(window)
        val wl = window!!.attributes
        setBottomGravity(wl)
        window.attributes = wl
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Flushing pending transactions first lets findFragmentByTag see an add that was committed
        // but not yet run, so two quick calls add the fragment only once.
        manager.executePendingTransactions()
        if (manager.findFragmentByTag(tag) == null) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Allowing state loss lets the dialog be added even after the host has saved its
            // state.
            ft.commitAllowingStateLoss()
        }
    }

    override fun dismiss() {
        // Item clicks, the cancel text and any other dismiss() call all go through the
        // state-loss-allowing variant.
        super.dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Clears the root's children before the view is destroyed.
        if (view is ViewGroup) {
            (view as ViewGroup).removeAllViews()
        }
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_dialog_cancel->{
                dismiss()
            }
        }
    }

    class TaxRateAdapter() :
        BaseQuickAdapter<EntryBean, BaseViewHolder>(R.layout.item_text, ArrayList()) {
        public override fun convert(holder: BaseViewHolder, item: EntryBean) {
            // Each row shows only the entry's name.
            holder.setText(R.id.tv_text, item.name)
        }

    }
    companion object {
        /**
         * The "entry" and "title" keys must match those read in initView; a null entry list leaves
         * the list empty.
         */
        fun newInstance(title: String, entry: ArrayList<EntryBean>?): TaxRateDialog {
            val dialog = TaxRateDialog()
            val args = Bundle()
            args.putSerializable("entry", entry)
            args.putString("title", title)
            dialog.arguments = args
            return dialog
        }
    }


}
