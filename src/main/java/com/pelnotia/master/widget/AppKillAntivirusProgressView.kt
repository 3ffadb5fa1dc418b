/*
 * Draws a scanning screen driven by one progress value from 0 to 1: a centred phone image, a
 * percent text, a fixed label, a rounded progress bar, and a full-width overlay bitmap that rises
 * from the bottom while fading out. onMeasure fixes the view size and the bar rectangles, and
 * onDraw reads progress to fill the bar and place the overlay. startAnimation moves progress from
 * 0 to 1 over three seconds, redraws on each frame and invokes the finish callback at the end. The
 * elements are stacked downward from bitmapTop, using the gap fields and the text heights of the
 * two paints.
 */
package com.pelnotia.master.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.util.ViewUtils
import app.util.getScreenHeight
import app.util.getScreenWidth
import app.util.BitmapUtils
import com.pelnotia.master.R

class AppKillAntivirusProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    /**
     * Written only by the animator in startAnimation; at 0.37 the view shows 37% and fills 37% of
     * the bar.
     */
    private var progress: Float = 0f
    private val bitmapPaint = ViewUtils.initPaint(this)
    private val percentPaint = ViewUtils.initPaint(this)
    private val labelPaint = ViewUtils.initPaint(this)
    private val progressBackgroundPaint = ViewUtils.initPaint(this)
    private val progressPaint = ViewUtils.initPaint(this)
    private val bitmapAlphaPaint = ViewUtils.initPaint(this)
    /**
     * The left, top and bottom edges are copied from backgroundRect in onMeasure, while right is
     * recomputed from progress in every onDraw.
     */
    private val progressRect = RectF()
    private val backgroundRect = RectF()
    /**
     * Both stay 0 until onMeasure runs and are used to centre the phone image and to place the
     * sliding overlay.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     *  进度条的宽度  px
     *
     */
    private var progressBarWidth = ViewUtils.dpToPx(this, 200f)
    /**
     * 图片距离顶部的高度  px
     */
    private var bitmapTop = ViewUtils.dpToPx(this, 160f)
    /**
     * 图片和百分比间距 px
     */
    private var bitmapGap = ViewUtils.dpToPx(this, 20f)
    /**
     * 百分比和清理间距 px
     */
    private var percentGap = ViewUtils.dpToPx(this, 12f)
    /**
     * 清理和进度条间距 px
     */
    private var labelGap = ViewUtils.dpToPx(this, 12f)
    /**
     * 圆角大小 px
     */
    private var cornerRadius = ViewUtils.dpToPx(this, 5f)
    private var phoneBitmap: Bitmap
    private var scaledBitmap: Bitmap
    /**
     * Invoked from onAnimationEnd when an animation started by startAnimation finishes; if null,
     * nothing is notified.
     */
    var mCleanFinishCallBack: (() -> Unit)? = null

    init {
        val textRect = Rect()//百分比文字区域
        percentPaint.color = Color.parseColor("#ffffff")
        percentPaint.textAlign = Paint.Align.CENTER
        percentPaint.textSize = ViewUtils.spToPx(this, 20)

        labelPaint.color = Color.parseColor("#ffffff")
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.textSize = ViewUtils.spToPx(this, 14)

        progressBackgroundPaint.color = Color.parseColor("#0179C0")
        progressBackgroundPaint.style = Paint.Style.FILL

        progressPaint.color = Color.parseColor("#ffffff")
        progressPaint.style = Paint.Style.FILL

        bitmapAlphaPaint.style = Paint.Style.FILL

        phoneBitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_antivirus_progress_phone)

        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_antivirus_progress)
        // The target width is the screen's, not the view's, so the overlay spans the screen even
        // when the view is measured narrower; the height is kept as decoded.
        scaledBitmap = BitmapUtils.scaleBitmap(bitmap, context.getScreenWidth(),bitmap.height)
    }

    /**
     * Each call builds and starts a new animator from 0, so progress restarts at 0% and rises
     * linearly, reaching 50% after 1500 ms.
     */
    fun startAnimation(){
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 3000
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener {
            progress = it.animatedValue as Float
            postInvalidate()
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                mCleanFinishCallBack?.invoke()
            }
        })
        valueAnimator.start()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null)
            return
        //画图片
        canvas.drawBitmap(phoneBitmap,viewWidth/2-phoneBitmap.width/2,bitmapTop,bitmapPaint)
        //画百分比
        val percentFm = percentPaint.fontMetricsInt
        val percentStr = (progress * 100).toInt().toString() + "%"
        //文字居中就需要用fm的信息
        val percentFmWith = percentFm.descent - percentFm.ascent
        val percentCenterY = bitmapTop + phoneBitmap.height + bitmapGap + percentFmWith / 2
        // Subtracting half of ascent plus descent from the centre gives the baseline: with ascent
        // -20 and descent 6, the height is 26 and the baseline sits 7 px below the centre, so the
        // glyphs straddle the centre evenly.
        val percentBaseLine = percentCenterY - (percentFm.ascent + percentFm.descent) / 2
        canvas.drawText(percentStr, (width / 2).toFloat(), percentBaseLine.toFloat(), percentPaint)

        //画清理标签
        val labelFm = labelPaint.fontMetricsInt
        val labelFmWith: Int = labelFm.descent - labelFm.ascent
        // The label's centre lies percentGap below the bottom of the percent line, plus half the
        // label height, the same step used for the percent text.
        val labelCenterY = (percentCenterY + percentFmWith / 2 + percentGap) + labelFmWith / 2
        //文字居中就需要用fm的信息
        val labelBaseLine = labelCenterY - (labelFm.ascent + labelFm.descent) / 2
        canvas.drawText("正在杀毒...", (width / 2).toFloat(), labelBaseLine.toFloat(), labelPaint)

        //画进度条背景
        canvas.drawRoundRect(backgroundRect, cornerRadius / 2, cornerRadius / 2, progressBackgroundPaint)
        //具体进度
        progressRect.right = progressRect.left + progressBarWidth * progress

        //画进度
        canvas.drawRoundRect(progressRect, cornerRadius / 2, cornerRadius / 2, progressPaint)

        // Alpha falls from 255 at progress 0 to 127 at 0.5 and 0 at 1, so the overlay starts
        // opaque and is invisible when finished.
        bitmapAlphaPaint.alpha = (255 * (1 - progress)).toInt()
        //画图片
        canvas.drawBitmap(scaledBitmap, 0f,viewHeight- progress * viewHeight,bitmapAlphaPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Only an exact spec is honoured; any other mode falls back to the full screen size.
        viewWidth = if (modeWidth == MeasureSpec.EXACTLY ) {
            sizeWidth.toFloat()
        } else {
            context.getScreenWidth().toFloat()
        }
        viewHeight = if (modeHeight == MeasureSpec.EXACTLY ) {
            sizeHeight.toFloat()
        } else {
            context.getScreenHeight().toFloat()
        }

        backgroundRect.left = viewWidth/2-progressBarWidth/2
        // The bar's top sits below the phone image, the percent text and the label, each followed
        // by its gap, with text heights taken from the float font metrics.
        backgroundRect.top = bitmapTop+ phoneBitmap.height +bitmapGap+ (percentPaint.fontMetrics.descent-percentPaint.fontMetrics.ascent)+percentGap+labelPaint.fontMetrics.descent-labelPaint.fontMetrics.ascent+labelGap
        // The bar is cornerRadius tall and onDraw rounds it by half that, so both ends come out as
        // semicircles.
        backgroundRect.bottom = backgroundRect.top+cornerRadius
        backgroundRect.right = backgroundRect.left+progressBarWidth

        progressRect.left = backgroundRect.left
        progressRect.top = backgroundRect.top
        progressRect.bottom = backgroundRect.bottom
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

}
