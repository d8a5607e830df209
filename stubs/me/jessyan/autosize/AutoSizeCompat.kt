// Stand-in for AndroidAutoSize (not served on Maven Central): rewrites the display metrics of a
// Resources so that the screen width holds AutoSizeConfig.designWidthInDp dp. Only what BaseActivity calls.
package me.jessyan.autosize

import android.content.res.Resources
import me.jessyan.autosize.unit.Subunits

object AutoSizeCompat {

    private const val MM_PER_INCH = 25.4f

    /**
     * Changes density, scaledDensity and densityDpi (and xdpi when a print unit is adapted) of the
     * given resources in place. Everything is computed from widthPixels and the font scale, so
     * calling it again, as BaseActivity does on each getResources, gives the same metrics.
     */
    @JvmStatic
    fun autoConvertDensityOfGlobal(resources: Resources) {
        val config = AutoSizeConfig.getInstance()
        val units = config.unitsManager
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val designWidth = config.designWidthInDp
        if (width <= 0 || designWidth <= 0) return

        if (units.isSupportDP()) {
            val density = width.toFloat() / designWidth
            metrics.density = density
            metrics.densityDpi = (density * 160).toInt()
            if (units.isSupportSP()) {
                val fontScale = resources.configuration.fontScale.takeIf { it > 0f } ?: 1f
                metrics.scaledDensity = density * fontScale
            }
        }
        // One design unit of the print unit becomes 1/designWidth of the screen width.
        when (units.getSupportSubunits()) {
            Subunits.MM -> metrics.xdpi = width * MM_PER_INCH / designWidth
            Subunits.NONE -> {}
        }
    }
}
