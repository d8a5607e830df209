/*
 * A base for dialog fragments. Subclasses give the layout and bind its views, and may override the
 * size, gravity, dim, animation and outside-tap cancelling. onCreateView inflates the layout with
 * no title bar. onViewCreated calls bindView and then starts any animation. onStart applies the
 * window settings, since the dialog's window exists by then.
 */
package com.quarevel.alliance.widget.dialog.base

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment whose layout, size, gravity, dim and cancel behaviour come from the subclass's
 * overrides; bindView gets the inflated view.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutRes(): Int

    abstract fun bindView(view: View?)

    /** 0 keeps the content's own width. */
    open fun getWidth(): Int = 0

    /** 0 keeps the content's own height. */
    open fun getHeight(): Int = 0

    open fun getGravity(): Int = Gravity.CENTER

    open fun getDimAmount(): Float = 0.6f

    open fun getAnimation(): Animation? = null

    open fun isCancelableOnTouchOutside(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(isCancelable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature has to be requested before content is set on the dialog window, which
        // is why it happens before inflation here.
        dialog?.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        // Inflating with attachToRoot false leaves it to the DialogFragment to attach the view to
        // its dialog.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view)
        getAnimation()?.let { view.startAnimation(it) }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        // The outside-tap setting is read from the override each time the fragment starts.
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        val window = dialog.window ?: return
        // Only positive sizes are used as pixel values; 0 or a negative value becomes
        // WRAP_CONTENT. For example, getWidth returning 600 gives a window 600 px wide with
        // wrapped height.
        window.setLayout(
            if (getWidth() > 0) getWidth() else WindowManager.LayoutParams.WRAP_CONTENT,
            if (getHeight() > 0) getHeight() else WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(getGravity())
        // The dim amount defaults to 0.6 unless a subclass overrides getDimAmount.
        window.setDimAmount(getDimAmount())
    }

    /**
     * These screen-size helpers are for subclasses; for example, getWidth can return a fraction of
     * getScreenWidth.
     */
    fun getScreenWidth(activity: Activity): Int = metrics(activity).widthPixels

    fun getScreenHeight(activity: Activity): Int = metrics(activity).heightPixels

    private fun metrics(activity: Activity): DisplayMetrics = activity.resources.displayMetrics
}
