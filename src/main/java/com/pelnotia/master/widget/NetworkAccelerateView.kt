/*
 * Draws a square speed gauge: a centered background bitmap, a thin outer 270° arc, a thicker inner
 * track with a white progress arc over it, a ring of ticks, and a label, value and unit in the
 * middle. onMeasure sets the size and fills the rectangles and tick coordinates that onDraw reads,
 * so drawing depends on measurement. The progress fraction is set either by setCurrentNetSpeed,
 * from a value and unit, or by playProgressAnimation, which animates it from its current value to
 * 1.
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
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import app.util.ViewUtils
import app.util.getScreenWidth
import com.pelnotia.master.R
import kotlin.math.cos
import kotlin.math.sin

class NetworkAccelerateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val basePaint = ViewUtils.initPaint(this)
    private val arcPaint = ViewUtils.initPaint(this)
    private val progressPaint = ViewUtils.initPaint(this)
    private val textPaint = ViewUtils.initPaint(this)
    private val linePaint = ViewUtils.initPaint(this)

    private var arcColor = Color.parseColor("#0179C0")
    private val strokeWidth = ViewUtils.dpToPx(this,5f)
    private val progressStrokeWidth = ViewUtils.dpToPx(this,10f)

    private var labelText = "当前速度"
    private var speedValue = ""
    private var speedUnit = ""
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var progressFraction = 0f

    /**
     * Width used when the width spec is not EXACTLY: screen width minus 16dp on each side.
     */
    private val contentSize = getContext().getScreenWidth() -
            ViewUtils.dpToPx(this,16f) - ViewUtils.dpToPx(this,16f)

    private val arcInset = ViewUtils.dpToPx(this,20f)
    private val innerOffset = ViewUtils.dpToPx(this,10f)

    /**
     * Canvas angles run clockwise from 3 o'clock, so -225° is the lower left and a 270° sweep ends
     * at the lower right, leaving a 90° gap at the bottom.
     */
    private val startAngle = -225f
    private val sweepAngle = 270f
    private val tickOffset = ViewUtils.dpToPx(this,10f)
    private val lineStrokeWidth = ViewUtils.dpToPx(this,2f)

    private val labelTextSize = ViewUtils.spToPx(this,16)
    private val valueTextSize = ViewUtils.spToPx(this,25)
    private val unitTextSize = ViewUtils.spToPx(this,14)

    private val outerRect = RectF()
    private val innerRect = RectF()
    private val tickPoints = mutableListOf<Float>()
    private val centerBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.network_accelerate_center_bg)

    init {
        arcPaint.apply {
            color = arcColor
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        progressPaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = progressStrokeWidth
        }
        linePaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            strokeWidth = lineStrokeWidth
        }
        textPaint.apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * Stores 24 ticks as startX, startY, endX, endY runs, each reaching tickOffset outward from
     * radius. Angles step 18° from straight down toward the right (index 10 points straight up),
     * so 432° in total and indices 20 to 23 repeat 0 to 3.
     */
    private fun buildTickPoints(radius: Float) {
        tickPoints.clear()
        for (i in 0 until 24) {
            val angle = i * 18 * Math.PI / 180
            val startX = (viewWidth / 2 + radius * sin(angle)).toFloat()
            val startY = (viewHeight / 2 + radius * cos(angle)).toFloat()
            val endX = (viewWidth / 2 + radius * sin(angle) + tickOffset * sin(angle)).toFloat()
            val endY = (viewHeight / 2 + radius * cos(angle) + tickOffset * cos(angle)).toFloat()
            tickPoints.add(startX)
            tickPoints.add(startY)
            tickPoints.add(endX)
            tickPoints.add(endY)
        }
    }

    fun playProgressAnimation(callBack: () -> Unit){
        // Starts from the current fraction, so after setCurrentNetSpeed the arc fills the rest of
        // the way to full over 2 seconds; callBack runs in onAnimationEnd.
        ValueAnimator.ofFloat(progressFraction,1f).apply {
            duration = 2000
            addUpdateListener {
                progressFraction = it.animatedValue as Float
                postInvalidate()
            }
            addListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    callBack.invoke()
                }
            })
        }.start()
    }


    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        canvas.drawBitmap(centerBitmap,
            viewWidth / 2 - centerBitmap.width / 2,
            viewHeight / 2 - centerBitmap.height / 2, basePaint)

        // Both arcs share arcPaint, so its width is set before each one: 5dp for the outer ring
        // and 10dp for the inner track under the progress arc.
        arcPaint.strokeWidth = strokeWidth
        canvas.drawArc(outerRect, startAngle, sweepAngle, false, arcPaint)

        arcPaint.strokeWidth = progressStrokeWidth
        canvas.drawArc(innerRect, startAngle, sweepAngle, false, arcPaint)
        // For example, fraction 0.5 sweeps 135°, ending at the top.
        canvas.drawArc(innerRect, startAngle, progressFraction * sweepAngle, false, progressPaint)
        // only the 15 ticks from index 3 to 17 are drawn, leaving the bottom gap of the gauge empty
        canvas.drawLines(tickPoints.toFloatArray(), 12, 60, linePaint)

        textPaint.textSize = labelTextSize
        // The label's baseline sits one text height above the center; below, the value's baseline
        // sits two thirds of a text height under it.
        val labelTextY = viewHeight / 2 - (textPaint.fontMetricsInt.descent - textPaint.fontMetricsInt.ascent)
        canvas.drawText(labelText, viewWidth / 2, labelTextY, textPaint)

        textPaint.textSize = valueTextSize
        textPaint.typeface = Typeface.DEFAULT_BOLD
        // With CENTER alignment, x is the middle of the text, so the value's right edge lands 5px
        // left of the center, and the unit's left edge 5px right of it on the same baseline.
        val valueTextX = viewWidth / 2 - textPaint.measureText(speedValue) / 2 - 5f
        val valueTextY = viewHeight / 2 + (textPaint.fontMetricsInt.descent - textPaint.fontMetricsInt.ascent) * 2 / 3
        canvas.drawText(speedValue, valueTextX, valueTextY, textPaint)

        textPaint.textSize = unitTextSize
        textPaint.typeface = Typeface.DEFAULT
        val unitTextX = viewWidth / 2 + textPaint.measureText(speedUnit) / 2 + 5f
        canvas.drawText(speedUnit, unitTextX, valueTextY, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val calWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Only EXACTLY takes the given width; other modes use contentSize. Height always equals
        // width, and heightMeasureSpec is not read.
        viewWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            calWidth.toFloat()
        } else {
            contentSize
        }
        viewHeight = viewWidth

        outerRect.set(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2)
        innerRect.set(arcInset, arcInset, viewWidth - arcInset, viewHeight - arcInset)

        // Places the ticks inside the inner track: half the width minus the inset, both stroke
        // widths and innerOffset.
        val tickRadius = viewWidth / 2 - arcInset - strokeWidth - progressStrokeWidth - innerOffset
        buildTickPoints(tickRadius)

        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    /**
     * pair.first must parse as a float or toFloat throws. The unit sets the full-scale value,
     * case-sensitively: 10 for GB/S, 15 for MB/S and 20 for KB/S, so 7.5 MB/S gives 0.5. Any other
     * unit gives 0.
     */
    fun setCurrentNetSpeed(pair: Pair<String, String>) {
        speedValue = pair.first
        speedUnit = pair.second
        val realNetSpeed = speedValue.toFloat()
        when(speedUnit){
            "GB/S" -> {
                progressFraction = realNetSpeed / 10
            }
            "MB/S" -> {
                progressFraction = realNetSpeed / 15
            }
            "KB/S" -> {
                progressFraction = realNetSpeed / 20
            }
            else -> {
                progressFraction = 0F
            }
        }
        postInvalidate()
    }

}
