package app.core.common.util

import androidx.annotation.StyleRes
import com.quarevel.alliance.R

/**
 * Styles for the MJDialog sheets and pop-ups.
 */
object DialogStyles {

    /** A dialog without a title bar. */
    @StyleRes
    @JvmStatic
    fun defaultStyle(): Int = R.style.BaseNoTitleDialog
}
