package com.quarevel.alliance.widget

import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.common.widget.dialog.listener.ConfirmListener
import app.ui.dialog.AppDialogs
import app.util.ClickUtils
import com.loper7.date_time_picker.DateTimePicker
import com.quarevel.alliance.R
import com.quarevel.alliance.widget.dialog.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun aRepeatedTapOnTheSameViewWithinHalfASecondIsDropped() {
        val button = View(activity)
        val other = View(activity)

        assertFalse(ClickUtils.isFastClick(button))
        assertTrue(ClickUtils.isFastClick(button))
        assertFalse(ClickUtils.isFastClick(other))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(ClickUtils.isFastClick(other))
    }

    @Test
    fun theDatePickerShowsTheGivenRangeAndReportsThePickedTime() {
        var picked = 0L
        DatePickerDialog.builder(activity)
            .setRange(0, 1)
            .setCancelable(false)
            .setPositiveButton("确定") { picked = it }
            .build()
            .show()
        val dialog = ShadowDialog.getLatestDialog()
        val picker = dialog.findViewById<DateTimePicker>(R.id.dateTimePicker)

        val shown = (0 until picker.childCount).map { picker.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
        assertEquals(2, shown.size)
        (shown[1] as NumberPicker).value = 2
        dialog.findViewById<TextView>(R.id.dialog_submit).performClick()

        assertTrue(picked > 0)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theConfirmDialogRunsItsListenerAndCloses() {
        var confirmed = false
        AppDialogs.showCustomDialog(activity, "提示", "确定退出？", "确定", "取消", true, true, ConfirmListener { confirmed = true })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()

        assertEquals("确定退出？", dialog.findViewById<TextView>(R.id.tv_dialog_message).text.toString())
        dialog.findViewById<TextView>(R.id.tv_dialog_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }
}
