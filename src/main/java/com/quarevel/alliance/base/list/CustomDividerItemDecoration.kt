/*
 * getItemOffsets reserves the divider's size after each item, and onDraw paints the drawable into
 * that gap for every visible child. Both read the same divider, so setting it to null removes both
 * the space and the drawing.
 */
package com.quarevel.alliance.base.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider drawn under each row (vertical lists) or after each column, inset by the left and
 * right paddings.
 */
class CustomDividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {

    /**
     * Its intrinsic height (vertical) or width (horizontal) sets the divider thickness; null draws
     * nothing.
     */
    var divider: Drawable? = null
    /**
     * In a horizontal list the left and right paddings inset the top and bottom instead.
     */
    private var leftPadding = 0
    private var rightPadding = 0

    fun setLeftPadding(padding: Int) {
        leftPadding = padding
    }

    fun setRightPadding(padding: Int) {
        rightPadding = padding
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any orientation other than VERTICAL is treated as horizontal.
        val size = divider?.let { if (orientation == LinearLayoutManager.VERTICAL) it.intrinsicHeight else it.intrinsicWidth } ?: 0
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        // Every attached child is drawn, the last one too, so a divider also shows under the final
        // row.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.VERTICAL) {
                // E.g. width 1080, no parent padding and both paddings 30: the divider spans x 30
                // to 1050, from child.bottom down by the drawable's height.
                drawable.setBounds(parent.paddingLeft + leftPadding, child.bottom,
                    parent.width - parent.paddingRight - rightPadding, child.bottom + drawable.intrinsicHeight)
            } else {
                drawable.setBounds(child.right, parent.paddingTop + leftPadding,
                    child.right + drawable.intrinsicWidth, parent.height - parent.paddingBottom - rightPadding)
            }
            drawable.draw(canvas)
        }
    }
}
