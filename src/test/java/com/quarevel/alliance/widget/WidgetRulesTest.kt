package com.quarevel.alliance.widget

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.common.widget.dialog.listener.ConfirmListener
import app.ui.dialog.AppDialogs
import com.quarevel.alliance.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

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
