/*
 * A header bar that inflates widget_white_head_view into itself and pushes the title below the
 * status bar. Its back button finishes the host activity. The BarView attributes set the back
 * button's visibility, the title and the right-side text. statusBarHeight is shared by all
 * instances and is read only during construction, so it must be set before any bar is created.
 */
package com.quarevel.alliance.widget.behavior

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.quarevel.alliance.R

class TitleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Read once per instance in initView, so later changes do not move bars that already
         * exist. A value of 0 leaves the title without a top margin.
         */
        var statusBarHeight: Int = 0
    }

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val titleBarView = LinearLayout.inflate(context, R.layout.widget_white_head_view, this)
        val tvBack = titleBarView.findViewById<TextView>(R.id.tv_back)
        val tvTitle = titleBarView.findViewById<TextView>(R.id.tv_title)
        val rightLink = titleBarView.findViewById<TextView>(R.id.tv_right_link)

        // Push the title below the status bar with some extra spacing
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        // The top margin is the status bar height plus 15%, truncated. For example, 75 gives 75 +
        // 11 = 86.
        params.setMargins(0,statusBarHeight+(statusBarHeight*0.15).toInt(),0,0)
        tvTitle.layoutParams = params

        tvBack.setOnClickListener { onBackClick(context, it) }
        // A bar created in code without attrs keeps the layout's defaults for the back button and
        // texts.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarView)

            val isBackVisible = typedArray.getBoolean(R.styleable.BarView_bar_a_back_visible, true)
            if (isBackVisible) {
                tvBack.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the back button's space, so the title does not shift.
                tvBack.visibility = View.INVISIBLE
            }

            val title = typedArray.getString(R.styleable.BarView_bar_b_title)
            tvTitle.text = title

            val rightLinkText = typedArray.getString(R.styleable.BarView_bar_c_right_text)
            rightLink.text = rightLinkText
            typedArray.recycle()
        }
    }

    /**
     * Only an Activity context is finished. With any other context the click does nothing.
     */
    private fun onBackClick(context: Context, v: View) {
        if (context is Activity) {
            context.finish()
        }
    }
}
