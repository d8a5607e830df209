/*
 * Shows a bottom-sheet date/time picker whose appearance and limits all come from a Builder.
 * Callers chain the Builder setters, call build(), which passes the Builder into the dialog's
 * secondary constructor, and then show the dialog. In onCreate the dialog copies button texts,
 * title, cancel rules and picker range, default and display types from that Builder into the
 * inflated views. The picker's change listener keeps the latest value in selectedMillisecond. A
 * button click dismisses the dialog and hands either that value or nothing to the Builder's
 * confirm or cancel callback.
 */
package com.quarevel.alliance.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarevel.alliance.R
import com.loper7.date_time_picker.DateTimePicker
import java.util.Calendar

class DatePickerDialog(context: Context) :
    BottomSheetDialog(context, R.style.DateTimePicker_BottomSheetDialog), View.OnClickListener {
    //选择时间的监听
    @JvmField
    var onDateTimeChangedListener: ((Long) -> Unit)? = null
    /**
     * Holds the last value the picker reported through its change listener; it stays 0 until the
     * first report, and the confirm button passes it on as is.
     */
    private var selectedMillisecond: Long = 0

    //建造者
    private var builder: Builder? = null

    /**
     * Use this constructor (build() does) rather than the primary one, because onCreate
     * dereferences builder with !! and throws if it was never set.
     */
    constructor(context: Context, builder: Builder) : this(context) {
        this.builder = builder
    }

    /**
     * Precondition: builder is non-null and the layout contains dialog_submit, dialog_cancel and
     * dateTimePicker, since every lookup here is forced with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.dialog_time_picker)
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.dialog_submit)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.dialog_cancel)!!.setOnClickListener(this)
        //cancel
        findViewById<TextView>(R.id.dialog_cancel)!!.text = builder!!.cancelText
        //confirm
        findViewById<TextView>(R.id.dialog_submit)!!.text = builder!!.confirmText
        // A null title leaves the dialog's title untouched rather than clearing it.
        builder!!.title?.let { setTitle(it) }
        setCancelable(builder!!.cancelable)
        // touchHideable only controls taps outside the sheet; cancelable separately controls the
        // back key and outside taps together.
        setCanceledOnTouchOutside(builder!!.touchHideable)

        findViewById<DateTimePicker>(R.id.dateTimePicker)!!.setGlobal(1)
        // Min, max and default all default to 0 in the Builder, so callers that skip these setters
        // pass 0 to the picker.
        findViewById<DateTimePicker>(R.id.dateTimePicker)!!.setMinMillisecond(builder!!.minMillisecond)
        findViewById<DateTimePicker>(R.id.dateTimePicker)!!.setMaxMillisecond(builder!!.maxMillisecond)
        findViewById<DateTimePicker>(R.id.dateTimePicker)!!.setDefaultMillisecond(builder!!.defaultMillisecond)
        findViewById<DateTimePicker>(R.id.dateTimePicker)!!.setDisplayType(builder!!.displayTypes)

        // The selected-types list may be null when clearSelectedTypes was used; it is passed to
        // the picker as is, together with the wrap flag.
        findViewById<DateTimePicker>(R.id.dateTimePicker)!!
            .setWrapSelectorWheel(builder!!.selectedTypes, builder!!.wrapSelector)
        findViewById<DateTimePicker>(R.id.dateTimePicker)!!.setOnDateTimeChangedListener { millisecond ->
            selectedMillisecond = millisecond
        }
    }

    /**
     * Routes the click to at most one Builder callback by view id; only dialog_submit and
     * dialog_cancel are registered in onCreate, and ids not listed fall through to the empty
     * branch.
     */
    override fun onClick(v: View) {
        dismiss()
        when (v.id) {
            R.id.btn_today -> builder?.confirmListener?.invoke(Calendar.getInstance().timeInMillis)
            R.id.dialog_cancel -> builder?.cancelListener?.invoke()
            R.id.dialog_submit -> builder?.confirmListener?.invoke(selectedMillisecond)
            else -> {}
        }
        dismiss()
    }

    companion object {
        const val MODE_DATE = 0

        const val MODE_TIME = 1

        const val MODE_DATE_TIME = 2

        /**
         * 构建dialog
         */
        fun create(context: Context): Builder = Builder(context)
    }

    /**
     * Holds the configuration that onCreate reads; every setter returns the same Builder so calls
     * can be chained before build().
     */
    class Builder(private val context: Context) {

        @JvmField
        var tag: String? = null

        @JvmField
        var defaultMillisecond: Long = 0
        @JvmField
        var minMillisecond: Long = 0
        @JvmField
        var maxMillisecond: Long = 0

        @JvmField
        var displayTypes: IntArray? = null

        @JvmField
        var themeColor: Int = 0
        @JvmField
        var layoutResId: Int = 0
        @JvmField
        var showDate: Boolean = true
        @JvmField
        var showTime: Boolean = true
        @JvmField
        var showSeconds: Boolean = true


        @JvmField
        var cancelText: String = "取消"
        @JvmField
        var confirmText: String = "确定"
        @JvmField
        var wrapSelector: Boolean = true
        /**
         * Starts as an empty list rather than null; setSelectedTypes may replace it with null.
         */
        @JvmField
        var selectedTypes: MutableList<Int>? = mutableListOf()
        @JvmField
        var touchHideable = true

        var title: String? = null

        var cancelable = true

        var showWeek = false
        @JvmField
        var confirmListener: ((Long) -> Unit)? = null
        @JvmField
        var cancelListener: (() -> Unit)? = null
        var yearText: String = "年"
        var monthText: String = "月"
        var dayText: String = "日"
        var hourText: String = "时"
        var minuteText: String = "分"
        var secondText: String = "秒"

        fun setTag(tag: String): Builder {
            this.tag = tag
            return this
        }

        /**
         * The vararg already arrives as an IntArray, so it is stored directly with no conversion.
         */
        fun setDisplayTypes(vararg types: Int): Builder {
            this.displayTypes = types
            return this
        }


        /**
         * A null list sets displayTypes to null; otherwise the list is copied into a new IntArray.
         */
        fun setDisplayTypeList(types: List<Int>?): Builder {
            this.displayTypes = types?.toIntArray()
            return this
        }

        fun setDefaultMillisecond(millisecond: Long): Builder {
            this.defaultMillisecond = millisecond
            return this
        }

        fun setMinMillisecond(millisecond: Long): Builder {
            this.minMillisecond = millisecond
            return this
        }

        fun setMaxMillisecond(millisecond: Long): Builder {
            this.maxMillisecond = millisecond
            return this
        }

        fun setShowDate(b: Boolean): Builder {
            showDate = b
            return this
        }

        fun setShowTime(b: Boolean): Builder {
            showTime = b
            return this
        }

        fun setShowSeconds(b: Boolean): Builder {
            showSeconds = b
            return this
        }

        fun setThemeColor(@ColorInt themeColor: Int): Builder {
            this.themeColor = themeColor
            return this
        }

        /**
         * Each default is the current field value, so named arguments change only what they name:
         * setDateTexts(hour = "h") sets hourText to "h" and rewrites the other five with their
         * existing values.
         */
        fun setDateTexts(
            year: String = yearText,
            month: String = monthText,
            day: String = dayText,
            hour: String = hourText,
            min: String = minuteText,
            second: String = secondText
        ): Builder {
            yearText = year
            monthText = month
            dayText = day
            hourText = hour
            minuteText = min
            secondText = second
            return this
        }

        /**
         * 设置选择的type数组
         * @return Builder
         */
        fun setSelectedTypesArray(types: IntArray, wrapSelector: Boolean): Builder {
            // toMutableList copies the array, so later changes to the caller's array do not reach
            // the Builder.
            return setSelectedTypes(types.toMutableList(), wrapSelector)
        }

        /**
         * 设置不需要进行对齐操作 * @return Builder
         */
        fun clearSelectedTypes(wrapSelector: Boolean): Builder {
            return setSelectedTypes(null, wrapSelector)
        }

        fun setSelectedTypes(types: MutableList<Int>?, wrapSelector: Boolean): Builder {
            this.selectedTypes = types
            this.wrapSelector = wrapSelector
            return this
        }

        /**
         * Calling it with no arguments resets the text to the default and replaces any earlier
         * listener with null.
         */
        fun setConfirmButton(text: String = "确定", listener: ((Long) -> Unit)? = null): Builder {
            this.confirmListener = listener
            this.confirmText = text
            return this
        }

        fun setCancelButton(text: String = "取消", listener: (() -> Unit)? = null): Builder {
            this.cancelListener = listener
            this.cancelText = text
            return this
        }


        fun setLayoutResId(layoutResId: Int): Builder {
            this.layoutResId = layoutResId
            return this
        }

        fun setTouchHideable(touchHideable: Boolean = true): Builder {
            this.touchHideable = touchHideable
            return this
        }


        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setShowWeek(b: Boolean): Builder {
            this.showWeek = b
            return this
        }

        /**
         * Each call creates a new dialog that shares this Builder, so changing the Builder later
         * affects dialogs that have not yet run onCreate.
         */
        fun build(): DatePickerDialog {
            return DatePickerDialog(context, this)
        }
    }
}
