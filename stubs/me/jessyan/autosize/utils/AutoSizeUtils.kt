// Stand-in for AndroidAutoSize (not served on Maven Central): unit conversion against the adapted
// display metrics. Only what StressTabLayout calls.
package me.jessyan.autosize.utils

import android.content.Context
import android.util.TypedValue

object AutoSizeUtils {

    /** Millimetres (design units once Subunits.MM is adapted) to pixels, rounded. */
    @JvmStatic
    fun mm2px(context: Context, value: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, value, context.resources.displayMetrics) + 0.5f).toInt()
}
