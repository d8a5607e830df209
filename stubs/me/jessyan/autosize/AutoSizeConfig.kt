// Stand-in for AndroidAutoSize (not served on Maven Central): the global settings of the density
// adaptation. Only what BaseActivity calls, plus the design width the conversion is made against.
package me.jessyan.autosize

import me.jessyan.autosize.unit.UnitsManager

class AutoSizeConfig private constructor() {

    /** Width of the design draft in dp: the screen's width is made to hold exactly this many dp. */
    @Volatile
    var designWidthInDp: Int = 360

    /** Whether fragments get their own adaptation; recorded only, the conversion is global. */
    @Volatile
    private var customFragment: Boolean = false

    /** Which units the conversion adapts (dp, sp, and one of the print units). */
    val unitsManager = UnitsManager()

    fun isCustomFragment(): Boolean = customFragment

    fun setCustomFragment(customFragment: Boolean): AutoSizeConfig {
        this.customFragment = customFragment
        return this
    }

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = instance
    }
}
