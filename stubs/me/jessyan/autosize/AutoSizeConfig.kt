// Stand-in for AndroidAutoSize (not served on Maven Central): the global settings of the density
// adaptation. Only what BaseActivity calls, plus the design width the conversion is made against.
package me.jessyan.autosize

import me.jessyan.autosize.unit.UnitsManager

class AutoSizeConfig private constructor() {

    /** Width of the design draft in dp: the screen's width is made to hold exactly this many dp. */
    @Volatile
    var designWidthInDp: Int = 360

    /** Which units the conversion adapts (dp, sp, and one of the print units). */
    val unitsManager = UnitsManager()

    /** Whether fragments get their own adaptation; the conversion here is global either way. */
    fun setCustomFragment(customFragment: Boolean): AutoSizeConfig = this

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = instance
    }
}
