// Stand-in for PatternLocker (not served on Maven Central): what PatternLockerView reports while a
// pattern is drawn. hitIndexList holds the ids (0..8, row by row) of the cells in drawing order.
package com.github.ihsg.patternlocker

interface OnPatternChangeListener {
    fun onStart(view: PatternLockerView)

    fun onChange(view: PatternLockerView, hitIndexList: List<Int>)

    fun onComplete(view: PatternLockerView, hitIndexList: List<Int>)

    fun onClear(view: PatternLockerView)
}
