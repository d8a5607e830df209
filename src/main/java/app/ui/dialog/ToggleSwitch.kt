/*
 * A custom view draws a two-state switch, either a rectangle or a rounded track, whose on-color
 * layer fades in as the thumb moves right. Measuring sets the size and calls updateLayout, which
 * fixes the thumb's travel range minX..maxX and places the thumb from checked; onDraw then paints
 * the track, the tinted overlay and the thumb at thumbX. Dragging moves thumbX away from settledX.
 * On release, animateToState steps the thumb to one end on a background thread, updates checked
 * and settledX, and reports the result to the listener through a Handler. setChecked jumps
 * straight to the end state without animating.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.MotionEventCompat
import com.quarevel.alliance.R
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.min

class ToggleSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * updateLayout and onDraw treat any shapeType other than SHAPE_RECT like the rounded
         * shape.
         */
        const val SHAPE_RECT = 1
        const val SHAPE_ROUND = 2
        /**
         * Pixels between the thumb and the track edge; it is also the animation step per frame and
         * the tap threshold in onTouchEvent.
         */
        private const val PADDING = 3
        private val DEFAULT_COLOR = Color.parseColor("#ff8733")
    }

    /**
     * Holds views found by findCachedView, keyed by id, until clearViewCache empties it.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Resting thumb position; a drag adds its offset to this value, and only touch release or the
     * animation updates it.
     */
    private var settledX = PADDING
    private var listener: OnCheckChangedListener? = null
    private var maxX = 0
    private var minX = 0
    private var downX = 0
    private var lastX = 0
    private var dragDelta = 0

    private val paint = Paint().apply { isAntiAlias = true }
    private var bounds: Rect? = null
    private var thumbRect: Rect? = null
    /**
     * Opacity from 0 to 255 of the on-color layer, kept proportional to thumbX / maxX.
     */
    private var alpha = 0
    private var thumbX = 0

    private var shapeType: Int
    private val onColor: Int
    private var checked = false

    init {
        // Unset attributes fall back to unchecked, the rounded shape and DEFAULT_COLOR.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ToggleSwitch)
        onColor = ta.getColor(R.styleable.ToggleSwitch_ts_c_on_color, DEFAULT_COLOR)
        checked = ta.getBoolean(R.styleable.ToggleSwitch_ts_a_checked, false)
        shapeType = ta.getInt(R.styleable.ToggleSwitch_ts_b_shape, SHAPE_ROUND)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With UNSPECIFIED specs the size is 280x140 pixels; AT_MOST caps it to the offered space.
        var w = measureDimension(280, widthMeasureSpec)
        val h = measureDimension(140, heightMeasureSpec)
        // An exact 100x140 spec with the rounded shape becomes 280x140, so the track is twice as
        // wide as it is tall.
        if (shapeType == SHAPE_ROUND && w < h) {
            w = h * 2
        }
        setMeasuredDimension(w, h)
        // updateLayout reads measuredWidth and measuredHeight, so it must run after
        // setMeasuredDimension.
        updateLayout()
    }

    fun updateLayout() {
        val w = measuredWidth
        val h = measuredHeight
        bounds = Rect(0, 0, w, h)

        // Travel range of the thumb: a half-width block for rect shape, a square thumb otherwise
        minX = PADDING
        // For 280x140: the rounded maxX is 280 - 134 - 3 = 143, so the 134-pixel thumb ends at
        // 277. The rect maxX is 140, and its 137-pixel thumb also ends at 277.
        maxX = if (shapeType == SHAPE_RECT) (w / 2) else (w - (h - PADDING * 2) - PADDING)

        // Any drag or animation position is dropped, and the thumb snaps to the end that matches
        // checked.
        if (checked) {
            thumbX = maxX
            alpha = 255
        } else {
            thumbX = PADDING
            alpha = 0
        }
        settledX = thumbX
    }

    fun measureDimension(defaultSize: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> min(defaultSize, size)
            else -> defaultSize
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (shapeType == SHAPE_RECT) {
            paint.color = Color.parseColor("#D1D1D1")
            canvas.drawRect(bounds!!, paint)
            paint.color = onColor
            paint.alpha = alpha
            canvas.drawRect(bounds!!, paint)
            // The rect thumb covers half the width minus PADDING, starting at thumbX.
            thumbRect = Rect(thumbX, PADDING, thumbX + measuredWidth / 2 - PADDING, measuredHeight - PADDING)
            paint.color = Color.WHITE
            canvas.drawRect(thumbRect!!, paint)
        } else {
            // With a height of 140, the radius is 77 - 3 = 74 pixels for the track, overlay and
            // thumb alike.
            val curvatureRadius = (bounds!!.height() / 1.8).toInt() - PADDING
            paint.color = Color.parseColor("#D1D1D1")
            canvas.drawRoundRect(RectF(bounds!!), curvatureRadius.toFloat(), curvatureRadius.toFloat(), paint)
            paint.color = onColor
            paint.alpha = alpha
            canvas.drawRoundRect(RectF(bounds!!), curvatureRadius.toFloat(), curvatureRadius.toFloat(), paint)
            thumbRect = Rect(
                thumbX,
                PADDING,
                thumbX + bounds!!.height() - PADDING * 2,
                bounds!!.height() - PADDING
            )
            paint.color = Color.WHITE
            canvas.drawRoundRect(RectF(thumbRect!!), curvatureRadius.toFloat(), curvatureRadius.toFloat(), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (MotionEventCompat.getActionMasked(event)) {
            // rawX is measured on the screen, so the drag distance does not depend on where the
            // view sits.
            MotionEvent.ACTION_DOWN -> downX = event.rawX.toInt()
            MotionEvent.ACTION_MOVE -> {
                lastX = event.rawX.toInt()
                dragDelta = lastX - downX
                // With settledX = 3 and a 200-pixel drag, pos = 203 is clamped to maxX 143, which
                // gives alpha 255.
                var pos = settledX + dragDelta
                if (pos > maxX) pos = maxX
                if (pos < minX) pos = minX
                if (pos in minX..maxX) {
                    thumbX = pos
                    // At thumbX 71 of maxX 143, alpha is (255 * 71 / 143) = 126.
                    alpha = (255f * thumbX / maxX).toInt()
                    invalidateSafely()
                }
            }
            MotionEvent.ACTION_UP -> {
                val totalDrag = (event.rawX - downX).toInt()
                settledX = thumbX
                // Releasing at 100 > 71 checks the switch. A tap at rest on the left, with under 3
                // pixels of movement, gives false, which is flipped to true.
                var shouldCheck = settledX > maxX / 2
                // A tap without real movement flips the current side
                if (abs(totalDrag) < PADDING) shouldCheck = !shouldCheck
                animateToState(shouldCheck)
            }
        }
        return true
    }

    private fun invalidateSafely() {
        // invalidate may only be called on the main thread, so the animation thread goes through
        // postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) invalidate() else postInvalidate()
    }

    fun setOnCheckChangedListener(l: OnCheckChangedListener?) {
        listener = l
    }

    fun animateToState(toRight: Boolean) {
        // Handler() binds to the looper of the calling thread, so when called from touch handling
        // the listener runs on the main thread rather than the animation thread.
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                listener?.onCheckedChanged(msg.what == 1)
            }
        }
        thread {
            runAnimation(toRight, this, handler)
        }
    }

    // One animation at a time: a second tap's animation waits for the running one to end
    @Synchronized
    private fun runAnimation(toRight: Boolean, self: ToggleSwitch, handler: Handler) {
        if (toRight) {
            // Each pass moves 3 pixels every 3 ms, so 3 to 143 takes about 47 frames. The loop
            // ends once thumbX passes maxX, and the next lines pin it there.
            while (self.thumbX <= self.maxX) {
                self.alpha = (255f * self.thumbX / self.maxX).toInt()
                self.invalidateSafely()
                self.thumbX += PADDING
                try {
                    Thread.sleep(3)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            self.alpha = 255
            self.thumbX = self.maxX
            self.checked = true
            // The what value 1 means checked and 0 means unchecked; handleMessage turns it back
            // into a Boolean.
            if (self.listener != null) handler.sendEmptyMessage(1)
            self.settledX = self.maxX
        } else {
            while (self.thumbX >= self.minX) {
                self.alpha = (255f * self.thumbX / self.maxX).toInt()
                self.invalidateSafely()
                self.thumbX -= PADDING
                try {
                    Thread.sleep(3)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            self.alpha = 0
            self.thumbX = self.minX
            self.checked = false
            if (self.listener != null) handler.sendEmptyMessage(0)
            self.settledX = self.minX
        }
    }

    /**
     * No animation runs here, and the listener is called directly on the caller's thread.
     */
    fun setChecked(isOpen: Boolean) {
        checked = isOpen
        updateLayout()
        invalidateSafely()
        listener?.onCheckedChanged(isOpen)
    }

    fun setShapeType(shape: Int) {
        // The travel range is set in updateLayout, so a new measure is asked for.
        shapeType = shape
        requestLayout()
    }

    interface OnCheckChangedListener {
        fun onCheckedChanged(isChecked: Boolean)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // A cached entry wins. Otherwise findViewById runs, and only a non-null result is stored.
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }
}
