// Stand-in for PatternLocker (not served on Maven Central): a square 3x3 pattern view that reports
// the cells a finger draws through (OnPatternChangeListener). cellBeanList is what CellBeanListReference binds.
package com.github.ihsg.patternlocker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

/**
 * Tracks a drag over the nine cells. A down resets and starts a pattern. Each cell the finger
 * enters is added to hitIndexList and reported, along with any middle cell it skipped (4 between 0
 * and 8). Lifting reports the list and, with enableAutoClean, clears it after freezeTime ms.
 * onDraw joins the hit cells, rings every cell, and uses errorColor after updateStatus(true).
 */
class PatternLockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The nine cells, row by row; rebuilt for the view's size on each layout. */
    var cellBeanList: List<CellBean> = buildCells(0, 0)

    /** Cleans the pattern freezeTime ms after the finger lifts. */
    var enableAutoClean: Boolean = true
    var freezeTime: Long = 1000L

    private val hitIndexList = mutableListOf<Int>()
    private var listener: OnPatternChangeListener? = null
    private var isError = false
    private var fingerX = 0f
    private var fingerY = 0f
    private var drawing = false

    /**
     * These colours are fixed, and attrs only reaches View, whereas the library reads its colours,
     * freeze time and auto-clean from XML attributes.
     */
    private val normalColor = Color.parseColor("#FFCCCCCC")
    private val hitColor = Color.parseColor("#FF2196F3")
    private val errorColor = Color.parseColor("#FFF44336")
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cleaner = Runnable { clearHitState() }

    fun setOnPatternChangedListener(listener: OnPatternChangeListener?) {
        this.listener = listener
    }

    /** Shows the drawn pattern as wrong (true) or right (false). */
    fun updateStatus(isError: Boolean) {
        this.isError = isError
        invalidate()
    }

    /** Forgets the drawn cells and tells the listener. */
    fun clearHitState() {
        reset()
        listener?.onClear(this)
    }

    private fun reset() {
        removeCallbacks(cleaner)
        hitIndexList.clear()
        cellBeanList.forEach { it.isHit = false }
        isError = false
        drawing = false
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val side = min(measuredWidth, measuredHeight).takeIf { it > 0 } ?: maxOf(measuredWidth, measuredHeight)
        setMeasuredDimension(side, side)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val hits = hitIndexList.toSet()
        cellBeanList = buildCells(w, h).onEach { it.isHit = it.id in hits }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        fingerX = event.x
        fingerY = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                reset()
                drawing = true
                listener?.onStart(this)
                hitAt(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> if (drawing) hitAt(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (drawing) {
                drawing = false
                if (hitIndexList.isNotEmpty()) {
                    listener?.onComplete(this, hitIndexList.toList())
                    if (enableAutoClean) postDelayed(cleaner, freezeTime)
                }
            }
        }
        invalidate()
        return true
    }

    private fun hitAt(x: Float, y: Float) {
        val cell = cellBeanList.firstOrNull { !it.isHit && it.contains(x, y) } ?: return
        // A straight line over a cell between two others passes through it.
        hitIndexList.lastOrNull()?.let { last ->
            val middle = middleOf(last, cell.id)?.let { cellOf(it) }
            if (middle != null && !middle.isHit) hit(middle)
        }
        hit(cell)
        listener?.onChange(this, hitIndexList.toList())
    }

    private fun hit(cell: CellBean) {
        cell.isHit = true
        hitIndexList.add(cell.id)
    }

    private fun cellOf(id: Int): CellBean? = cellBeanList.firstOrNull { it.id == id }

    private fun middleOf(a: Int, b: Int): Int? {
        val row = a / 3 + b / 3
        val col = a % 3 + b % 3
        return if (row % 2 == 0 && col % 2 == 0) (row / 2) * 3 + col / 2 else null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val active = if (isError) errorColor else hitColor
        val path = hitIndexList.mapNotNull { cellOf(it) }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = (cellBeanList.firstOrNull()?.radius ?: 0f) / 6f
        paint.color = active
        for (i in 1 until path.size) {
            canvas.drawLine(path[i - 1].x, path[i - 1].y, path[i].x, path[i].y, paint)
        }
        if (drawing) path.lastOrNull()?.let {
            canvas.drawLine(it.x, it.y, fingerX, fingerY, paint)
        }
        for (cell in cellBeanList) {
            paint.style = Paint.Style.STROKE
            paint.color = if (cell.isHit) active else normalColor
            canvas.drawCircle(cell.x, cell.y, cell.radius, paint)
            if (cell.isHit) {
                paint.style = Paint.Style.FILL
                canvas.drawCircle(cell.x, cell.y, cell.radius / 3f, paint)
            }
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(cleaner)
        super.onDetachedFromWindow()
    }

    private fun buildCells(w: Int, h: Int): List<CellBean> {
        val side = min(w, h).toFloat()
        val step = side / 3f
        val left = (w - side) / 2f
        val top = (h - side) / 2f
        return List(9) { id ->
            CellBean(id, left + step * (id % 3 + 0.5f), top + step * (id / 3 + 0.5f), step * 0.3f)
        }
    }
}
