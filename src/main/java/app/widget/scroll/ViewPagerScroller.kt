/*
 * Replaces a ViewPager's private mScroller field with a FixedScroller by reflection when the
 * object is built. Because of that swap, scrollToItem can switch pages with the scroll duration
 * forced to zero. It turns the scroller's no-duration flag on, calls setCurrentItem, and turns the
 * flag off again.
 */
package app.widget.scroll

import androidx.viewpager.widget.ViewPager

class ViewPagerScroller(private val viewPager: ViewPager) {
    private var scroller: FixedScroller? = null

    init {
        initScroller()
    }

    /**
     * 反射这个viewPager 的 mScroller属性，并用FixedScroller 替换它。
     */
    private fun initScroller() {
        scroller = FixedScroller(viewPager.context)
        try {
            // 反射
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            // If the field lookup or set fails, the error is only printed. The pager then keeps
            // its own scroller, and the no-duration flag has no effect.
            scrollerField.set(viewPager, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 切换到指定页，并跳过滚动动画时长
     */
    fun scrollToItem(index: Int, smoothScroll: Boolean) {
        // 跳过动画
        scroller!!.setNoDuration(true)
        // The flag is cleared right after this call, so only a scroll started during
        // setCurrentItem runs with zero duration.
        viewPager.setCurrentItem(index, smoothScroll)
        scroller!!.setNoDuration(false)
    }
}
