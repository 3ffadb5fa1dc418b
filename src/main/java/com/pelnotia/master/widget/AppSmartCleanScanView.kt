/*
 * Renders a header with a vertical gradient, a scan bitmap spinning around a centre point, and a
 * size string with a status line above it. onMeasure fixes the size, builds the gradient once and
 * sets centerY 20dp below the middle, all of which onDraw depends on. A repeating 0–360
 * ValueAnimator, started on attach and cancelled on detach, stores each frame's angle and requests
 * a redraw. Callers change the text through setContentFileSize and showCleanState.
 */
package com.pelnotia.master.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.util.dpToPx
import app.util.getScreenWidth
import app.util.initPaint
import app.util.spToPx
import com.pelnotia.master.R

class AppSmartCleanScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * viewWidth, viewHeight and centerY stay 0 until the first onMeasure.
     */
    var viewWidth = 0f
    var viewHeight = 0f
    val minHeight = context.dpToPx(315f)
    var centerY = 0f
    /**
     * Angle in degrees, 0 to 360, written by the animator and applied in onDraw.
     */
    private var rotation = 0f

    /**
     * Created on the first measure only, so it keeps the height of that pass.
     */
    var gradient: LinearGradient? = null

    var animator: ValueAnimator? = null

    val gradientPaint = initPaint()

    val statusPaint = initPaint()

    val fileSizePaint = initPaint()

    val iconPaint = initPaint()

    var fileSize = "0M"


    var statusText = "正在扫描"

    /**
     * Distance from the size baseline up to the status baseline, set to 30dp in init.
     */
    var statusGap = 0f

    /**
     * Decoded once at construction and drawn every frame.
     */
    val scanBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.icon_home_scan_bg2)


    init {
        gradientPaint.apply {
            style = Paint.Style.FILL
        }

        statusPaint.apply {
            color = Color.parseColor("#66ffffff")
            textAlign = Paint.Align.CENTER
            textSize = spToPx(14)
            style = Paint.Style.FILL
        }

        fileSizePaint.apply {
            color = Color.parseColor("#ffffff")
            textAlign = Paint.Align.CENTER
            textSize = spToPx(23)
            typeface = Typeface.DEFAULT_BOLD
            style = Paint.Style.FILL
        }

        statusGap = dpToPx(30f)
    }


    fun showCleanState() {
        statusText = "可清理"
        postInvalidate()
    }

    fun startScan() {
        if (animator == null) {
            // Built lazily once; later calls restart the same animator instead of stacking new
            // ones. It makes one linear 360° turn per second and repeats forever.
            animator = ValueAnimator.ofFloat(0f, 360f)
                .apply {
                    addUpdateListener {
                        val v = it.animatedValue as Float
                        // Qualified to reach the view's field rather than a property of the
                        // animator inside apply.
                        this@AppSmartCleanScanView.rotation = v
                        postInvalidate()
                    }
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    duration = 1000
                    interpolator = LinearInterpolator()
                }
        }
        animator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startScan()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.apply {

            drawRect(0f, 0f, viewWidth, viewHeight, gradientPaint)
            // Rotation is applied between save and restoreToCount, so only the bitmap spins and
            // the text drawn afterwards stays upright.
            val sc = save()
            rotate(rotation, viewWidth / 2f, centerY)
            drawBitmap(
                scanBitmap, viewWidth / 2 - scanBitmap.width / 2,
                centerY - scanBitmap.height / 2, iconPaint
            )
            restoreToCount(sc)
            // A local that shadows the field. The baseline is moved up by descent minus half the
            // font height, which places the size text about centred on centerY.
            val centerY = centerY - fileSizePaint.fontMetricsInt.run {
                descent - (bottom - top) / 2
            }
            drawText(fileSize, viewWidth / 2f, centerY, fileSizePaint)
            // The status line sits statusGap above the size baseline.
            drawText(statusText, viewWidth / 2f, centerY - statusGap, statusPaint)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // An exact width is used as given; otherwise the screen width. Height falls back to 315dp
        // the same way.
        viewWidth = if (widthMode == MeasureSpec.EXACTLY)
            widthSize.toFloat()
        else context.getScreenWidth().toFloat()

        viewHeight = if (heightMode == MeasureSpec.EXACTLY)
            heightSize.toFloat()
        else minHeight
        if (gradient == null) {
            gradient =
                LinearGradient(
                    0f, 0f, 0f, viewHeight,
                    intArrayOf(
                        Color.parseColor("#F65632"),
                        Color.parseColor("#FA3C3B"),
                        Color.parseColor("#F5F5F5")
                    ),
                    floatArrayOf(0f, 0.9f, 1f),
                    Shader.TileMode.MIRROR
                )
            gradientPaint.shader = gradient
        }
        // Spin centre and text anchor sit 20dp below the vertical middle.
        centerY = viewHeight / 2 + dpToPx(20f)
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    fun setContentFileSize(fileSize: String) {
        this.fileSize = fileSize
        postInvalidate()
    }
}
