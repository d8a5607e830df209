/*
 * A TabLayout whose tabs carry TextView custom views that are restyled when selection changes.
 * init reads the styled attributes once for sizes, colours, backgrounds and bold, then registers a
 * listener. On selection changes that listener switches a tab's TextView between the selected and
 * unselected looks. addTextTab builds a single-line, centred TextView in the unselected style,
 * while addViewTab takes the caller's TextView and only sets its size. Custom views that are not
 * TextViews are ignored by the listener.
 */
package com.quarevel.alliance.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.quarevel.alliance.R

import me.jessyan.autosize.utils.AutoSizeUtils

class StressTabLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : TabLayout(context, attrs, defStyleAttr) {

    // Text sizes are in pixels and are applied with COMPLEX_UNIT_PX.
    private var unselectedTextSize: Int = 0
    private var selectedTextSize: Int = 0
    private var unselectedTextColor: Int = 0
    private var selectedTextColor: Int = 0
    private var boldSelected: Boolean = false

    // Drawable resource ids, 0 when the attribute is absent. setBackgroundResource(0) then removes
    // any background.
    private var selectedBackground: Int = 0
    private var unselectedBackground: Int = 0

    // Switches the custom tab text view between its selected and unselected look
    private val tabSelectedListener = object : OnTabSelectedListener {
        // Bold is applied only when boldSelected is set. Size, colour and background are always
        // replaced.
        override fun onTabSelected(tab: Tab) {
            val tabView = tab.customView
            if (tabView is TextView) {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize.toFloat())
                tabView.setTextColor(selectedTextColor)
                tabView.setBackgroundResource(selectedBackground)
                if (boldSelected) {
                    tabView.typeface = Typeface.DEFAULT_BOLD
                }
            }
        }

        // Always resets the typeface to DEFAULT, which undoes the bold set on selection.
        override fun onTabUnselected(tab: Tab) {
            val tabView = tab.customView
            if (tabView is TextView) {
                tabView.setTextColor(unselectedTextColor)
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize.toFloat())
                tabView.typeface = Typeface.DEFAULT
                tabView.setBackgroundResource(unselectedBackground)
            }
        }

        override fun onTabReselected(tab: Tab) {

        }

    }

    // Property initialisers and init blocks run in declaration order. tabSelectedListener is
    // declared above, so it already exists when initAttributes registers it.
    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.StressTabLayout)
        boldSelected = arr.getBoolean(R.styleable.StressTabLayout_stl_d_bold_selected, false)

        unselectedTextColor = arr.getColor(R.styleable.StressTabLayout_stl_f_unselected_text_color, Color.BLACK)
        selectedTextColor = arr.getColor(R.styleable.StressTabLayout_stl_g_selected_text_color, Color.BLACK)

        selectedBackground = arr.getResourceId(R.styleable.StressTabLayout_stl_b_selected_background, 0)
        unselectedBackground = arr.getResourceId(R.styleable.StressTabLayout_stl_a_unselected_background, 0)

        unselectedTextSize = arr.getDimensionPixelSize(R.styleable.StressTabLayout_stl_h_unselected_text_size, AutoSizeUtils.mm2px(context, 14f))
        // The selected size falls back to the unselected one. Without stl_i_selected_text_size,
        // selection changes only colour, background and weight.
        selectedTextSize = arr.getDimensionPixelSize(R.styleable.StressTabLayout_stl_i_selected_text_size, unselectedTextSize)
        arr.recycle()

        addOnTabSelectedListener(tabSelectedListener)
    }

    // With setSelected true, addTab selects the tab and the listener styles it as selected.
    // Otherwise it keeps the unselected look from createTabTextView, with no background set.
    fun addTextTab(text: String, position: Int, setSelected: Boolean) {
        val tab = newTab()
        tab.customView = createTabTextView(text)
        this.addTab(tab, position, setSelected)

    }

    // Only the size is set here. Colour and background stay as the caller left them until the
    // tab's first selection change.
    fun addViewTab(textView: TextView, position: Int, setSelected: Boolean) {
        val tab = newTab()
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize.toFloat())
        tab.customView = textView
        this.addTab(tab, position, setSelected)
    }

    private fun createTabTextView(text: String): View {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize.toFloat())
        textView.setTextColor(unselectedTextColor)
        textView.gravity = Gravity.CENTER
        textView.maxLines = 1
        textView.typeface = Typeface.DEFAULT

        textView.text = text

        return textView
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
