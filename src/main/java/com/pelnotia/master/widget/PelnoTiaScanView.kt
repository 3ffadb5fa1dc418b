/*
 * Draws a full-width header whose look depends on a ScanState. In SCAN and SCAN_FINISH it draws a
 * red diagonal gradient with a ring that grows and fades around a centre bitmap. In CLEAN it draws
 * a blue gradient, a spinning background bitmap and percent, unit and memory texts. The public
 * calls showScan, setScanFinish, showClean and updateMemory switch the state or texts and request
 * a redraw. Two looping ValueAnimators write rotateAngle and scanFraction, which onDraw reads. The
 * gradients are built in the first onMeasure, and attach/detach restarts or cancels the animator
 * that matches the current state.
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
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import app.util.dpToPx
import app.util.getScreenWidth
import app.util.initPaint
import app.util.spToPx
import com.pelnotia.master.R

class PelnoTiaScanView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStype: Int = 0
) : View(context, attr, defStype) {

    /**
     * onDraw draws nothing for DEFAULT; each other state has its own draw method.
     */
    enum class ScanState {
        DEFAULT, SCAN, SCAN_FINISH, CLEAN
    }

    /**
     * Set in init to half the centre bitmap's width, so the ring and the text centre on that
     * bitmap.
     */
    private var centerRadius      //中心的半径
            : Float
    private var minRadius: Float
    /**
     * The scan ring grows from minRadius to 60dp beyond the centre bitmap's edge.
     */
    private var maxRadius: Float
    /**
     * Vertical centre of the centre bitmap (its top at bitmapY plus its radius); the ring, the
     * rotating bitmap and every text line are positioned from it.
     */
    private var centerY: Float

    /**
     * Stay 0 until onMeasure runs, so every horizontal position in the draw methods depends on a
     * prior measure.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f

    /**
     * 0..360 degrees, written by rotateAnimator and used only in the CLEAN drawing.
     */
    private var rotateAngle = 0f

    /**
     * Created once in the first onMeasure and sized to that measure; later size changes do not
     * rebuild them.
     */
    private var scanGradient: LinearGradient? = null
    private var cleanGradient: LinearGradient? = null

    /**
     * 0..1 from scanAnimator; it scales both the ring's radius and its fading alpha.
     */
    private var scanFraction = 0f

    private val gradientPaint: Paint = initPaint()
    private val textPaint: Paint = initPaint()
    private val subTextPaint: Paint = initPaint()
    private val bitmapPaint: Paint = initPaint()
    private val circlePaint: Paint = initPaint()

    /**
     * Base ARGB for the ring; withAlpha scales its existing alpha rather than replacing it.
     */
    private var circleColor = Color.parseColor("#20ffffff")

    private var bgBitmap: Bitmap
    private var centerBitmap: Bitmap

    private var bitmapY = 0f

    /**
     * 清理界面展示的内存
     */
    private var memoryText = "26G/128G"
    private var percentText = "36%"
    private var unitText = "ROM"

    private var rotateAnimator: ValueAnimator? = null
    private var scanAnimator: ValueAnimator? = null

    /**
     * Height used when the parent does not give an EXACTLY height.
     */
    private var defaultHeight = dpToPx(360f)
    private var finishText: String = ""
    //状态
    private var state = ScanState.DEFAULT

    /**
     * Integer diameter from the half-width. For example, a 241px bitmap gives a radius of 120
     * (integer division in init), so this returns 240.
     */
    val centerCircleWidth: Int
        get() = (centerRadius * 2).toInt()

    init {
        circlePaint.color = circleColor
        circlePaint.style = Paint.Style.FILL

        gradientPaint.style = Paint.Style.FILL

        textPaint.color = Color.parseColor("#ffffff")
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = spToPx(16)
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.style = Paint.Style.FILL


        subTextPaint.color = Color.parseColor("#80ffffff")
        subTextPaint.textAlign = Paint.Align.CENTER
        subTextPaint.textSize = spToPx(13)

        bitmapPaint.style = Paint.Style.FILL

        bitmapY = dpToPx(65f)

        bgBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_home_scan_bg2)
        centerBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_home_scan_center_bg)

        // Integer division happens before the conversion, so an odd width loses half a pixel.
        centerRadius =  (centerBitmap.width / 2).toFloat()
        minRadius = centerRadius
        maxRadius = centerRadius + dpToPx(60f)

        centerY = bitmapY + centerRadius

        val configuration = ViewConfiguration.get(context)
        val touchSlop = configuration.scaledTouchSlop
    }


    override fun onDraw(canvas: Canvas) {
        when (state) {
            ScanState.CLEAN -> drawClean(canvas)

            ScanState.SCAN -> drawScanning(canvas)

            ScanState.SCAN_FINISH -> drawScanFinish(canvas)

            else -> {
            }
        }
        super.onDraw(canvas)
    }

    private fun drawClean(canvas: Canvas) {
        gradientPaint.shader = cleanGradient
        canvas.drawRect(0f, 0f, viewWidth, viewHeight, gradientPaint)

        //旋转
        val saveCount = canvas.save()
        // Rotating about (view centre x, centerY) makes the bitmap spin in place around its own
        // centre, and restoreToCount keeps the rotation away from the texts.
        canvas.rotate(rotateAngle, viewWidth / 2f, centerY)
        canvas.drawBitmap(
            bgBitmap,
            viewWidth / 2f - bgBitmap.width / 2,
            centerY - bgBitmap.height / 2,
            bitmapPaint
        )
        canvas.restoreToCount(saveCount)

        val fontMetrics = textPaint.fontMetricsInt
        // Moves the baseline so the glyph box is roughly centred on centerY. For example, top=-20,
        // bottom=5, descent=4 gives centerY - 4 + 12 = centerY + 8, because 25/2 is an integer
        // division.
        val baseline = centerY - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2

        canvas.drawText(percentText, viewWidth / 2f, baseline, textPaint)

        // subTextPaint is shared, so its colour and size change for the unit line and are set back
        // to their init values before the memory line.
        subTextPaint.color = Color.parseColor("#ffffff")
        subTextPaint.textSize = spToPx(14)

        // The unit line sits half a text height plus 20dp above the percent baseline.
        val unitBaseLine = baseline - (fontMetrics.bottom - fontMetrics.top) / 2 - dpToPx(20f)
        canvas.drawText(unitText, viewWidth / 2f, unitBaseLine, subTextPaint)

        subTextPaint.color = Color.parseColor("#80ffffff")
        // The memory line sits half a text height plus 30 raw pixels below the percent baseline.
        val memoryBaseLine = baseline + (fontMetrics.bottom - fontMetrics.top) / 2 + 30f
        subTextPaint.textSize = spToPx(13)
        canvas.drawText(memoryText, viewWidth / 2f, memoryBaseLine, subTextPaint)
    }


    private fun drawScanning(canvas: Canvas) {
        gradientPaint.shader = scanGradient
        canvas.drawRect(0f, 0f, viewWidth, viewHeight, gradientPaint)

        // The ring fades as it grows. At scanFraction 0.5, an alpha of 0x20 (32) becomes 16 and
        // the radius sits halfway, at centerRadius + 30dp.
        circlePaint.color = withAlpha(circleColor, 1 - scanFraction)
        val circleRadius = minRadius + (maxRadius - minRadius) * scanFraction

        canvas.drawCircle(viewWidth / 2f, centerY, circleRadius, circlePaint)

        // The top edge is placed at bitmapY, which puts the bitmap's centre at centerY.
        canvas.drawBitmap(
            centerBitmap,
            viewWidth / 2f - centerBitmap.width / 2,
            bitmapY,
            bitmapPaint
        )

        val fontMetrics = textPaint.fontMetricsInt
        val baseline = centerY - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2
        canvas.drawText("正在分析内存占用", viewWidth / 2f, baseline, textPaint)
    }

    private fun drawScanFinish(canvas: Canvas) {
        // Same ring and bitmap as scanning; scanAnimator keeps running in this state, so the ring
        // keeps pulsing behind the two text lines, drawn 30px above and below the baseline.
        gradientPaint.shader = scanGradient
        canvas.drawRect(0f, 0f, viewWidth, viewHeight, gradientPaint)

        circlePaint.color =
            withAlpha(circleColor, 1 - scanFraction)
        val circleRadius = minRadius + (maxRadius - minRadius) * scanFraction

        canvas.drawCircle(viewWidth / 2f, centerY, circleRadius, circlePaint)

        canvas.drawBitmap(
            centerBitmap,
            viewWidth / 2f - centerBitmap.width / 2,
            bitmapY,
            bitmapPaint
        )

        val fontMetrics = textPaint.fontMetricsInt
        val baseline = centerY - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2
        canvas.drawText("预计可提升运行速度", viewWidth / 2f, baseline - 30f, textPaint)
        canvas.drawText(finishText, viewWidth / 2f, baseline + 30f, textPaint)
    }

    /**
     * Keeps RGB and multiplies the colour's own alpha by the factor: 1 keeps it, and 0 makes it
     * fully transparent.
     */
    private fun withAlpha(color: Int, alpha: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        val newAlpha = (Color.alpha(color) * alpha).toInt()
        return Color.argb(newAlpha, red, green, blue)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // Any mode other than EXACTLY (including AT_MOST) takes the full screen width and ignores
        // widthSize.
        viewWidth =
            if (widthMode == MeasureSpec.EXACTLY) widthSize.toFloat() else context.getScreenWidth().toFloat()
        viewHeight = if (heightMode == MeasureSpec.EXACTLY) {
            heightSize.toFloat()
        } else {
            defaultHeight
        }

        // Both gradients run from the top-left to the bottom-right corner of the first measured
        // size, and MIRROR tiling repeats them back and forth beyond that.
        if (scanGradient == null) {
            scanGradient = LinearGradient(
                0f,
                0f,
                viewWidth,
                viewHeight,
                Color.parseColor("#D11919"),
                Color.parseColor("#F65632"),
                Shader.TileMode.MIRROR
            )
        }
        if (cleanGradient == null) {
            cleanGradient = LinearGradient(
                0f,
                0f,
                viewWidth,
                viewHeight,
                Color.parseColor("#076FFC"),
                Color.parseColor("#01BBFE"),
                Shader.TileMode.MIRROR
            )
        }

        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }


        /**
         * Ignored unless the state is CLEAN, so texts set earlier are lost.
         */
        fun updateMemory(currentMemory: String, currentMemoryPercent: String) {
            if (state == ScanState.CLEAN) {
                this.memoryText = currentMemory
                this.percentText = currentMemoryPercent
                invalidate()
            }
        }

    /**
     * Does nothing if the state is already CLEAN. Otherwise it resets scanFraction, stops the scan
     * animator and starts or reuses the rotation.
     */
    fun showClean(){
        if (state != ScanState.CLEAN){
            state = ScanState.CLEAN
            invalidate()
            scanFraction= 0f
            scanAnimator?.cancel()
            startRotateAnimation()
        }
    }


    /**
     * Animators exist only after their start method first ran, so the safe calls skip a view that
     * never entered these states.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        when (state) {
            ScanState.CLEAN -> rotateAnimator?.start()
            ScanState.SCAN, ScanState.SCAN_FINISH -> scanAnimator?.start()
            else -> {
            }
        }
    }

    override fun onDetachedFromWindow() {
        rotateAnimator?.cancel()
        scanAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    fun setOnClickRectCallBack(callBack: OnClickRectCallBack) {
    }

    interface OnClickRectCallBack{

    }

        /**
         * Does nothing if already scanning; otherwise it starts or resumes the scan ring
         * animation.
         */
        fun showScan() {
            if (state != ScanState.SCAN) {
                state = ScanState.SCAN
                invalidate()
                //这里开启动画
                startScanAnimation()
            }
        }

        /**
         * Sets the state even when it is already SCAN_FINISH, replacing the text; it starts and
         * stops no animator.
         */
        fun setScanFinish(content: String) {
            state = ScanState.SCAN_FINISH
            finishText = content
            invalidate()
        }

        /**
         * Built once and reused: a linear full turn every 1000ms, repeated without end, redrawing
         * on each frame.
         */
        private fun startRotateAnimation() {
            if (rotateAnimator == null) {
                rotateAnimator = ValueAnimator.ofFloat(0f, 360f)
                rotateAnimator?.addUpdateListener {
                    rotateAngle = it.animatedValue as Float
                    postInvalidate()
                }
                rotateAnimator?.repeatMode = ValueAnimator.RESTART
                rotateAnimator?.repeatCount = ValueAnimator.INFINITE
                rotateAnimator?.duration = 1000
                rotateAnimator?.interpolator = LinearInterpolator()
            }
            rotateAnimator?.start()
        }

        /**
         * Built once and reused: a linear 0..1 sweep every 3000ms, repeated without end, redrawing
         * on each frame.
         */
        private fun startScanAnimation() {
            if (scanAnimator == null) {
                scanAnimator = ValueAnimator.ofFloat(0f, 1f)
                scanAnimator?.interpolator = LinearInterpolator()
                scanAnimator?.repeatCount = ValueAnimator.INFINITE
                scanAnimator?.repeatMode = ValueAnimator.RESTART
                scanAnimator?.duration = 3000
                scanAnimator?.addUpdateListener {
                    scanFraction = it.animatedValue as Float
                    postInvalidate()
                }
            }
            scanAnimator?.start()
        }
    }
