/*
 * Checks dialog behaviour under Robolectric against a real AppCompatActivity that is created fresh
 * for each test instance. Each test shows a dialog through AppDialogs, idles the main looper so
 * posted work runs, then inspects the dialog's views, its state or the fragments that remain.
 */
package com.quarevel.alliance.widget

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.common.widget.dialog.listener.ConfirmListener
import app.ui.dialog.AppDialogs
import com.quarevel.alliance.R
import com.quarevel.alliance.widget.dialog.MJDialog
import lib.ui.loading.DialogBuilder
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

    /**
     * setup() takes the activity through create, start and resume, so dialogs can attach to a live
     * window.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()

    @Test
    fun theConfirmDialogRunsItsListenerAndCloses() {
        var confirmed = false
        AppDialogs.showCustomDialog(activity, "提示", "确定退出？", "确定", "取消", true, true, ConfirmListener { confirmed = true })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()

        assertEquals("确定退出？", dialog.findViewById<TextView>(R.id.tv_dialog_message).text.toString())
        dialog.findViewById<TextView>(R.id.tv_dialog_positive).performClick()
        // The click's dismissal may be posted, so the looper is idled before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aDialogRecreatedWithoutItsBuilderClosesInsteadOfFailing() {
        AppDialogs.showMessageDialog(activity, "确定退出？", null)
        shadowOf(Looper.getMainLooper()).idle()

        // Recreation rebuilds the activity and restores its fragments, so any MJDialog brought
        // back this way must remove itself.
        val recreated = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(recreated.supportFragmentManager.fragments.none { it is MJDialog })
    }

    @Test
    fun overlappingLoadsLeaveNoLoadingDialogShowing() {
        AppDialogs.showLoadingDialog(activity)
        AppDialogs.showLoadingDialog(activity)
        // A single dismiss follows two shows, so the check passes only if no DialogBuilder is left
        // showing.
        AppDialogs.dismissLoadingDialog()

        assertTrue(ShadowDialog.getShownDialogs().none { it is DialogBuilder && it.isShowing })
    }
}
