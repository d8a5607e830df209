// Stand-in for PatternLocker (not served on Maven Central): one cell of the 3x3 grid, with its
// centre and radius in view pixels and whether the current pattern passed through it.
package com.github.ihsg.patternlocker

class CellBean(
    val id: Int,
    val x: Float,
    val y: Float,
    val radius: Float
) {
    var isHit: Boolean = false

    fun contains(px: Float, py: Float): Boolean {
        val dx = px - x
        val dy = py - y
        return dx * dx + dy * dy <= radius * radius
    }
}
