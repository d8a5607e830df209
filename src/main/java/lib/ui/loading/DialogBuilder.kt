/*
 * A loading dialog with no title, showing an indeterminate progress bar centred on a rounded
 * square. Builder holds the size in dp and the two colours, each with a default, and passes them
 * to the private constructor, which builds the whole layout at once. Touches outside the square do
 * not dismiss the dialog.
 */
package lib.ui.loading

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A loading dialog: a spinning progress bar on a rounded square, built through [Builder].
 */
class DialogBuilder private constructor(
    context: Context,
    sizeDp: Int,
    foregroundColor: Int,
    backgroundColor: Int
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Converts dp to pixels: 100 dp at density 3 gives 300 px, so the corner radius is 37.5 px
        // and the bar is 150 px square.
        val size = (sizeDp * context.resources.displayMetrics.density).toInt()
        val progressBar = ProgressBar(context)
        // The spinner is tinted with the foreground colour.
        progressBar.indeterminateTintList = ColorStateList.valueOf(foregroundColor)
        val box = FrameLayout(context)
        box.background = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = size / 8f
        }
        box.addView(progressBar, FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER))
        setContentView(box, ViewGroup.LayoutParams(size, size))
        // A transparent window background leaves only the rounded box visible, without the
        // dialog's own frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    class Builder(private val activity: Activity) {
        /**
         * The defaults are a 100 dp square, a white spinner and a dark grey box.
         */
        private var size = 100
        private var foregroundColor = Color.WHITE
        private var backgroundColor = Color.DKGRAY

        /** The side of the square, in dp. */
        fun setSize(size: Int): Builder = apply { this.size = size }

        fun setForegroundColor(color: Int): Builder = apply { foregroundColor = color }

        fun setBackgroundColor(color: Int): Builder = apply { backgroundColor = color }

        /**
         * Each call to build creates a new dialog, so one builder can produce several.
         */
        fun build(): DialogBuilder = DialogBuilder(activity, size, foregroundColor, backgroundColor)
    }
}
