/*
 * Extends Scroller so that a flag can force every scroll to finish in zero time. By default it
 * uses an ease-out quintic curve as its interpolator. setNoDuration toggles the flag, and
 * startScroll reads it on each call.
 */
package app.widget.scroll

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * 可临时跳过滚动动画时长的 Scroller.
 */
class FixedScroller : Scroller {

    private var noDuration: Boolean = false

    constructor(context: Context?, interpolator: Interpolator?) : super(context, interpolator) {}

    /**
     * This constructor uses the quintic curve below; the other one takes the caller's
     * interpolator.
     */
    constructor(context: Context?) : super(context, scrollInterpolator) {}

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // A zero duration makes the scroll jump straight to its end position on the next
        // computeScrollOffset.
        if (noDuration) {
            super.startScroll(startX, startY, dx, dy, 0)
        } else {
            super.startScroll(startX, startY, dx, dy, duration)
        }
    }

    fun setNoDuration(noDuration: Boolean) {
        this.noDuration = noDuration
    }

    companion object {

        /**
         * easeOutQuint 插值器
         */
        private val scrollInterpolator = Interpolator { t ->
            return@Interpolator easeOutQuint(t)
        }

        private fun easeOutQuint(t: Float): Float {
            // f(t) = (t-1)^5 + 1. For t=0 it gives 0, for t=0.5 it gives 1 - 0.03125 = 0.96875,
            // and for t=1 it gives 1, so most of the movement happens early.
            val u = t - 1.0f
            return u * u * u * u * u + 1f
        }
    }
}
