/*
 * Animates views in and out with ViewCompat property animators, all using one
 * LinearOutSlowInInterpolator. The scale pair animates scaleX, scaleY and alpha together over 800
 * ms. The slide pair moves translationY over 400 ms. The show methods set VISIBLE before
 * animating, and none of these methods sets a view back to hidden. A hidden view ends up invisible
 * through zero scale and alpha, or by being shifted down.
 */
package app.ui.anim

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

/**
 * View 动画
 */
object ViewAnimator {

    // 线性减速的插值器-渐进
    private val slowInInterpolator = LinearOutSlowInInterpolator()

    // 加速插值器
    private val accelerateInterpolator = AccelerateInterpolator()

    /**
     * 缩放显示动画
     */
    fun showScaleIn(view: View, viewPropertyAnimatorListener: ViewPropertyAnimatorListener?) {
        view.visibility = View.VISIBLE
        // The view animates toward full size and opacity from whatever scale and alpha it has now,
        // for example zero after hideScaleOut.
        ViewCompat.animate(view).scaleX(1f).scaleY(1f).alpha(1f).setDuration(800)
                .setListener(viewPropertyAnimatorListener)
                .setInterpolator(slowInInterpolator)
                .start()
    }

    /**
     * 缩放隐藏动画
     */
    fun hideScaleOut(view: View?, viewPropertyAnimatorListener: ViewPropertyAnimatorListener?) {
        // A null view throws NullPointerException here, even though the parameter is nullable.
        ViewCompat.animate(view!!)
                .scaleX(0f).scaleY(0f).alpha(0f).setDuration(800)
                .setInterpolator(slowInInterpolator)
                .setListener(viewPropertyAnimatorListener)
                .start()
    }

    /**
     * 滑入显示动画
     */
    fun showSlideIn(view: View, viewPropertyAnimatorListener: ViewPropertyAnimatorListener?) {
        view.visibility = View.VISIBLE
        // Zero translation returns the view to its laid-out position, which reverses hideSlideOut.
        ViewCompat.animate(view).translationY(0f).setDuration(400)
                .setListener(viewPropertyAnimatorListener)
                .setInterpolator(slowInInterpolator)
                .start()
    }

    /**
     * 滑出隐藏动画
     */
    fun hideSlideOut(view: View, viewPropertyAnimatorListener: ViewPropertyAnimatorListener?) {
        view.visibility = View.VISIBLE
        // translationY is in pixels, so the view slides 260 px below its layout position.
        ViewCompat.animate(view).translationY(260f).setDuration(400)
                .setInterpolator(slowInInterpolator)
                .setListener(viewPropertyAnimatorListener)
                .start()
    }
}
