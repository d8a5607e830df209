/*
 * Draws a line chart of a statistics table. setData copies the entries and invalidates the view.
 * onDraw spreads the entries evenly across the width and scales each amount against the largest
 * one, so the largest reaches the top of the chart area. Each point gets a dot with its amount
 * text above it, and its date is written along the bottom edge.
 */
package com.quarevel.alliance.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.quarevel.alliance.model.bean.StatisticalTableBean

/**
 * A line chart of the amounts of a statistics table, one point per entry, labelled with its date
 * under the axis; the highest amount reaches the top.
 */
class StudyBendLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * The view keeps its own copy of the entries, so later changes to the caller's list show only
     * after another setData call.
     */
    private val points = ArrayList<StatisticalTableBean>()
    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1E6FD9")
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }

    fun setData(data: ArrayList<StatisticalTableBean>) {
        points.clear()
        points.addAll(data)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.isEmpty()) return
        // Amounts that do not parse as numbers are plotted at 0, but their original text is still
        // drawn above the point.
        val amounts = points.map { it.amount.toFloatOrNull() ?: 0f }
        // When every amount is zero or negative, max falls back to 1 so the division stays
        // defined; for example, amounts 0 and 0 plot along the bottom.
        val max = amounts.maxOrNull()?.takeIf { it > 0f } ?: 1f
        val labelHeight = textPaint.textSize * 2
        // Two label heights are reserved, one above the chart for the amount text and one below it
        // for the dates. For example, height 300 with no padding and textSize 20 gives labelHeight
        // 40 and chartHeight 220.
        val chartHeight = height - paddingTop - paddingBottom - labelHeight * 2
        // Each point sits in the middle of an equal slot: width 400 with 4 points gives step 100
        // and x at 50, 150, 250 and 350.
        val step = (width - paddingLeft - paddingRight).toFloat() / points.size
        val path = Path()
        amounts.forEachIndexed { index, amount ->
            val x = paddingLeft + step * (index + 0.5f)
            val y = paddingTop + labelHeight + chartHeight * (1 - amount / max)
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
            // The dots are drawn with the text paint, so they share its colour.
            canvas.drawCircle(x, y, 3 * density, textPaint)
            canvas.drawText(points[index].amount, x, y - textPaint.textSize / 2, textPaint)
            canvas.drawText(points[index].date, x, (height - paddingBottom).toFloat() - textPaint.textSize / 2, textPaint)
        }
        canvas.drawPath(path, linePaint)
    }
}
