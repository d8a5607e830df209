/*
 * A CoordinatorLayout behaviour that slides a FloatingActionButton out when content scrolls down
 * and back in when it scrolls up. The shared flags animating and visible persist across scroll
 * callbacks. StateListener keeps animating true from an animation's start to its end or cancel, so
 * no new animation starts mid-flight. The anonymous subclasses flip visible as each animation
 * begins. The animations themselves come from ViewAnimator.
 */
package com.quarevel.alliance.widget.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

import app.ui.anim.ViewAnimator

import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The (Context, AttributeSet) constructor is what CoordinatorLayout needs to create a behaviour
 * named in a layout attribute.
 */
class ScaleDownShowBehavior(context: Context, attrs: AttributeSet?) : FloatingActionButton.Behavior() {
    private var animating: Boolean = false
    /**
     * Starts true, so the first downward scroll hides the button.
     */
    private var visible: Boolean = true

    /**
     * Declared open so each scroll direction can subclass it, and inner so it can write the outer
     * flags.
     */
    open inner class StateListener : ViewPropertyAnimatorListener {
        override fun onAnimationStart(view: View) {
            animating = true
        }

        override fun onAnimationEnd(view: View) {
            animating = false
        }

        override fun onAnimationCancel(view: View) {
            animating = false
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton,
                                     directTargetChild: View, target: View, nestedScrollAxes: Int): Boolean {
        // Accepts only a purely vertical scroll. The axis values are horizontal 1 and vertical 2,
        // so a scroll on both axes reports 3 and is passed to super.
        return if (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) true else super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes)
    }

    // Hides the button while scrolling down and shows it again while scrolling up
    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, target: View,
                                dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {

        // Positive dy means scrolling down. Unconsumed distance counts too, so dyConsumed 0 with
        // dyUnconsumed 12 at the end of a list still hides the button.
        if ((dyConsumed > 0 || dyUnconsumed > 0) && !animating && visible) {
            ViewAnimator
                    .hideSlideOut(child, object : StateListener() {
                        override fun onAnimationStart(view: View) {
                            super.onAnimationStart(view)
                            // visible flips when the animation starts. Together with animating,
                            // this stops a second hide before the first finishes.
                            visible = false
                        }
                    })

        } else if ((dyConsumed < 0 || dyUnconsumed < 0) && !animating && !visible) {
            // This mirrors the hide branch for upward scrolls when the button is hidden.
            ViewAnimator
                    .showSlideIn(child, object : StateListener() {
                        override fun onAnimationStart(view: View) {
                            super.onAnimationStart(view)
                            visible = true
                        }

                    })


        }
    }
}
