/*
 * onDraw paints the bar as a rectangle, width × progress wide, over the full height.
 * startAnimation is the only thing that moves progress, so the bar stays empty until it is called.
 */
package com.pelnotia.master.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import app.util.ViewUtils

/**
 * Progress bar of an app being boosted in AppInfoAdapter's rows: fills from left to right, then
 * calls back.
 */
class AppAccelerateProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var progress: Float = 0f
    private val progressPaint = ViewUtils.initPaint(this)

    init {
        progressPaint.color = Color.parseColor("#0179C0")
    }

    fun startAnimation(callBack: () -> Unit) {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        // Over 1500 ms progress goes from 0 to 1; halfway through, a 200 px wide view shows a 100
        // px bar.
        valueAnimator.duration = 1500
        valueAnimator.addUpdateListener {
            progress = it.animatedValue as Float
            // postInvalidate queues a redraw, so onDraw reads the new progress.
            postInvalidate()
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            // onAnimationEnd also runs when the animator is cancelled, so the callback fires then
            // as well.
            override fun onAnimationEnd(animation: Animator) {
                callBack.invoke()
            }
        })
        valueAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), progressPaint)
    }
}
