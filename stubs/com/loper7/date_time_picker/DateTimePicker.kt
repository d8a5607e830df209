// Stand-in for loper7's DateTimePicker (not served on Maven Central): a row of NumberPickers for
// year, month, day, hour, minute and second. Only what DatePickerDialog calls.
package com.loper7.date_time_picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/**
 * Column types, as the dialog's builder passes them: 0 year, 1 month, 2 day, 3 hour, 4 minute,
 * 5 second. A min or max of 0 (the builder's default) means no bound; a default of 0 means now.
 */
class DateTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val fields = intArrayOf(
        Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND
    )
    private val chineseUnits = arrayOf("年", "月", "日", "时", "分", "秒")

    private val pickers: List<NumberPicker>

    /** The selected value, one entry per column type; the month is 0-based as in Calendar. */
    private var values = split(System.currentTimeMillis())
    private var minMillisecond = 0L
    private var maxMillisecond = 0L
    private var global = 0
    private var wrapTypes: List<Int>? = null
    private var wrap = true
    private var listener: ((Long) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        pickers = fields.indices.map { type ->
            NumberPicker(context).apply {
                descendantFocusability = FOCUS_BLOCK_DESCENDANTS
                setOnValueChangedListener { _, _, newVal -> onPicked(type, newVal) }
                this@DateTimePicker.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        refresh()
    }

    /** 1 labels the columns in Chinese (年 月 日 时 分 秒); any other value shows numbers only. */
    fun setGlobal(global: Int) {
        this.global = global
        refresh()
    }

    fun setMinMillisecond(millisecond: Long) {
        minMillisecond = millisecond
        refresh()
        notifyChanged()
    }

    fun setMaxMillisecond(millisecond: Long) {
        maxMillisecond = millisecond
        refresh()
        notifyChanged()
    }

    fun setDefaultMillisecond(millisecond: Long) {
        values = split(if (millisecond > 0) millisecond else System.currentTimeMillis())
        refresh()
        notifyChanged()
    }

    /** Shows only the given column types; null or empty shows all six. */
    fun setDisplayType(types: IntArray?) {
        pickers.forEachIndexed { type, picker ->
            val shown = types == null || types.isEmpty() || types.contains(type)
            picker.visibility = if (shown) VISIBLE else GONE
        }
    }

    /** Sets whether the wheels of the given column types wrap around; null means every column. */
    fun setWrapSelectorWheel(types: MutableList<Int>?, wrapSelector: Boolean) {
        wrapTypes = types?.toList()
        wrap = wrapSelector
        applyWrap()
    }

    /** The listener gets the selected time now and after each change. */
    fun setOnDateTimeChangedListener(listener: ((Long) -> Unit)?) {
        this.listener = listener
        notifyChanged()
    }

    private fun onPicked(type: Int, shown: Int) {
        val next = values.copyOf()
        next[type] = if (type == 1) shown - 1 else shown
        values = next
        refresh()
        notifyChanged()
    }

    private fun notifyChanged() {
        listener?.invoke(join(values))
    }

    /** Brings the value within min..max, each column into what its higher columns allow, and redraws. */
    private fun refresh() {
        val min = split(if (minMillisecond > 0) minMillisecond else join(intArrayOf(1900, 0, 1, 0, 0, 0)))
        val max = if (maxMillisecond > 0 && maxMillisecond >= join(min)) split(maxMillisecond)
        else split(join(intArrayOf(2100, 11, 31, 23, 59, 59)))
        val now = join(values)
        val next = when {
            now < join(min) -> min.copyOf()
            now > join(max) -> max.copyOf()
            else -> values.copyOf()
        }
        var atMin = true
        var atMax = true
        for (type in fields.indices) {
            val low = if (atMin) min[type] else lowest(type)
            val high = if (atMax) max[type] else highest(type, next)
            next[type] = next[type].coerceIn(low, high)
            atMin = atMin && next[type] == min[type]
            atMax = atMax && next[type] == max[type]
            show(type, low, high, next[type])
        }
        values = next
        applyWrap()
    }

    private fun show(type: Int, low: Int, high: Int, value: Int) {
        val offset = if (type == 1) 1 else 0
        val unit = if (global == 1) chineseUnits[type] else ""
        pickers[type].apply {
            // The range is changed in an order that never leaves min above max.
            if (low + offset > maxValue) {
                maxValue = high + offset
                minValue = low + offset
            } else {
                minValue = low + offset
                maxValue = high + offset
            }
            setFormatter { v -> (if (type == 0) v.toString() else String.format("%02d", v)) + unit }
            this.value = value + offset
        }
    }

    private fun applyWrap() {
        val types = wrapTypes
        pickers.forEachIndexed { type, picker ->
            if (types == null || types.contains(type)) picker.wrapSelectorWheel = wrap
        }
    }

    private fun lowest(type: Int): Int = if (type == 2) 1 else 0

    private fun highest(type: Int, v: IntArray): Int = when (type) {
        0 -> 9999
        1 -> 11
        2 -> Calendar.getInstance().run {
            clear()
            set(v[0], v[1], 1)
            getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        3 -> 23
        else -> 59
    }

    private fun split(millisecond: Long): IntArray {
        val calendar = Calendar.getInstance().apply { timeInMillis = millisecond }
        return IntArray(fields.size) { calendar.get(fields[it]) }
    }

    private fun join(v: IntArray): Long = Calendar.getInstance().run {
        clear()
        set(v[0], v[1], v[2], v[3], v[4], v[5])
        timeInMillis
    }
}
