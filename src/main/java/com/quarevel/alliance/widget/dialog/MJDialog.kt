/*
 * Builds and shows a configurable dialog fragment whose layout, size, gravity, dim level, cancel
 * rules, click ids, bind callbacks and animation all come from a fluent inner Builder. build()
 * copies the Builder's values into a new dialog through the private constructor, applies an
 * optional style, and shows it at once through the stored FragmentManager. The overridden getters
 * then expose those values through the base class's overridable members. bindView wraps the
 * inflated view in a ViewHolder, registers the click ids and hands the holder to whichever bind
 * listeners were given. A dialog recreated without a builder has layoutRes 0 and closes itself.
 */
package com.quarevel.alliance.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.BaseAdapter
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import com.quarevel.alliance.widget.dialog.base.BaseDialogFragment
import app.ui.dialog2.ViewHolder

class MJDialog() : BaseDialogFragment() {
    /**
     * Every field is filled only by the Builder constructor; the no-arg constructor leaves them at
     * 0, null or false, which is what onCreate and onCreateView test through layoutRes.
     */
    private var fragmentManager: FragmentManager? = null
    private var layoutRes = 0
    private var width = 0
    private var height = 0
    private var gravity = 0
    private var dimAmount = 0f
    private var cancelableOnTouchOutside = false
    private var cancelable = false
    private var ids: IntArray? = null
    private var viewClickListener: OnViewClickListener? = null
    private var tag: String? = null
    private var bindViewListener: OnBindViewListener? = null
    private var bindListViewListener: OnBindListViewListener? = null
    private var adapter: BaseAdapter? = null
    private var animation: Animation? = null

    /**
     * Copies every Builder value except style, which create() applies after construction.
     */
    @SuppressLint("ValidFragment")
    private constructor(builder: Builder) : this() {
        fragmentManager = builder.fragmentManager
        layoutRes = builder.layoutRes
        width = builder.width
        height = builder.height
        gravity = builder.gravity
        dimAmount = builder.dimAmount
        cancelableOnTouchOutside = builder.cancelableOnTouchOutside
        cancelable = builder.cancelable
        ids = builder.mIds
        viewClickListener = builder.viewClickListener
        tag = builder.tag
        bindViewListener = builder.bindViewListener
        bindListViewListener = builder.bindListViewListener
        adapter = builder.adapter
        animation = builder.animation
    }

    /**
     * Recreated after a rotation or a process restore, the dialog comes back through the no-arg
     * constructor without the builder's layout and listeners, so it closes instead of showing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (layoutRes == 0) dismissAllowingStateLoss()
    }

    /**
     * Inflating nothing when layoutRes is 0 keeps a dialog that onCreate is already dismissing
     * from building an empty layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutRes == 0) null else super.onCreateView(inflater, container, savedInstanceState)

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun getWidth(): Int {
        return width
    }

    override fun getAnimation(): Animation? {
        return animation
    }

    override fun getHeight(): Int {
        return height
    }

    override fun getGravity(): Int {
        return gravity
    }

    override fun getDimAmount(): Float {
        return dimAmount
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return cancelableOnTouchOutside
    }

    override fun bindView(view: View?) {
        // The holder is null only when the base class passes a null view.
        val viewHolder: ViewHolder? = if (view == null) {
            null
        } else {
            ViewHolder(view, this)
        }
        // Each id in setClickIds is handed to the holder in order; an empty or unset array
        // registers nothing.
        if (ids != null) {
            if (ids?.size!! > 0) {
                for (id in ids!!) {
                    viewHolder?.setClickListener(id)
                }
            }
        }
        // When both bind listeners are set, both run, the single-view one first.
        if (bindViewListener != null) {
            bindViewListener?.onBind(viewHolder!!, this)
        }
        if (bindListViewListener != null) {
            bindListViewListener?.onBindListView(viewHolder, this)
        }
    }

    /**
     * Returns the listener given to setOnViewClickListener, or null when none was set.
     */
    fun getViewClickListener(): OnViewClickListener? {
        return viewClickListener
    }

    override fun isCancelable(): Boolean {
        return cancelable
    }

    /**
     * Uses the Builder's tag, "MJDialog" unless withTag changed it.
     */
    private fun showWithManager() {
        show(fragmentManager!!, tag)
    }

    /**
     * Declared as fun interfaces so callers can pass Kotlin lambdas to the Builder setters.
     */
    fun interface OnViewClickListener {
        fun onViewClick(viewHolder: ViewHolder, view: View, dialog: MJDialog)
    }

    fun interface OnBindViewListener {
        fun onBind(viewHolder: ViewHolder, dialog: MJDialog)
    }

    fun interface OnBindListViewListener {
        fun onBindListView(viewHolder: ViewHolder?, dialog: MJDialog?)
    }

    /**
     * Being inner, a Builder needs an existing MJDialog to be created from, but build() always
     * returns a new instance from create(). Defaults give a centred dialog with a 0.6 dim that can
     * be cancelled both by back and by an outside touch; width and height stay 0 unless set.
     */
    inner class Builder(var fragmentManager: FragmentManager) {
        var layoutRes = 0
        var width = 0
        var height = 0
        var gravity = Gravity.CENTER
        var dimAmount = 0.6f
        var cancelableOnTouchOutside = true
        var cancelable = true

        // Read by the dialog when it is built, so it has to be set before build()
        var mIds: IntArray? = null
        var viewClickListener: OnViewClickListener? = null
        var tag = "MJDialog"
        var bindViewListener: OnBindViewListener? = null
        var bindListViewListener: OnBindListViewListener? = null
        var adapter: BaseAdapter? = null
        var animation: Animation? = null
        /**
         * 0 means no style is applied in create().
         */
        var style = 0

        fun withAnimation(slide: Animation): Builder {
            this.animation = slide
            return this
        }

        fun setLayoutId(layoutRes: Int): Builder {
            this.layoutRes = layoutRes
            return this
        }

        fun setWidthScale(activity: Activity?, widthRatio: Float): Builder {
            // The ratio scales the value getScreenWidth returns and is truncated by toInt(); for
            // example 1079 × 0.5 = 539.5 gives 539.
            width = (getScreenWidth(activity!!) * widthRatio).toInt()
            return this
        }

        fun withWidth(width: Int): Builder {
            this.width = width
            return this
        }

        fun withHeightRatio(activity: Activity?, heightRatio: Float): Builder {
            // Same truncation as setWidthScale, applied to getScreenHeight.
            height = (getScreenHeight(activity!!) * heightRatio).toInt()
            return this
        }

        fun withHeight(height: Int): Builder {
            this.height = height
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        /**
         * Same effect as setGravity.
         */
        fun withGravityFlag(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun withDimAmount(dimAmount: Float): Builder {
            this.dimAmount = dimAmount
            return this
        }

        fun setCanceledOnTouchOutside(cancelableOnTouchOutside: Boolean): Builder {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setClickIds(vararg ids: Int): Builder {
            mIds = ids
            return this
        }

        fun setOnViewClickListener(onViewClickListener: OnViewClickListener?): Builder {
            this.viewClickListener = onViewClickListener
            return this
        }

        fun withTag(tag: String): Builder {
            this.tag = tag
            return this
        }

        fun setOnBindViewListener(onBindViewListener: OnBindViewListener?): Builder {
            this.bindViewListener = onBindViewListener
            return this
        }

        fun withBindListViewListener(onBindListViewListener: OnBindListViewListener?): Builder {
            this.bindListViewListener = onBindListViewListener
            return this
        }

        fun withAdapter(baseAdapter: BaseAdapter?): Builder {
            this.adapter = baseAdapter
            return this
        }

        fun setStyle(@StyleRes style: Int): Builder {
            this.style = style
            return this
        }

        private fun create(): MJDialog {
            // setStyle has to run before the dialog fragment creates its dialog, so it is applied
            // here, before build() shows the fragment.
            return MJDialog(this).apply { if (style != 0) setStyle(STYLE_NO_TITLE, style) }
        }

        /**
         * Creates and shows in one step, so calling show() after build() would add a second
         * dialog.
         */
        fun build(): MJDialog {
            val dialog = create()
            dialog.showWithManager()
            return dialog
        }

        /**
         * Same as build() for callers that do not need the dialog instance.
         */
        fun show() {
            build()
        }
    }
}
