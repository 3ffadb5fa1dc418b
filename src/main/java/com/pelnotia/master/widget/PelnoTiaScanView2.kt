/*
 * Shows a looping 36-frame bitmap animation centred in the view, with a ring, a progress arc from
 * 12 o'clock, a title and a value text. When attached, the frames are decoded inside a Flowable
 * whose single emission starts the frame animator. The frame animator cycles an index into mFrames
 * and sets currentFrame. animateSweep animates sweepAngle toward a target angle, and
 * setCurrentMemoryPercent and showFinished swap the texts; each triggers a redraw.
 */
package com.pelnotia.master.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.util.TransformerFactory
import app.util.dpToPx
import app.util.initPaint
import app.util.spToPx
import com.pelnotia.master.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

class PelnoTiaScanView2 @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStype: Int = 0
) : View(context, attr, defStype) {

    enum class ScanState {
        DEFAULT, SCAN, CLEAR
    }

    private var viewWidth = 0f
    private var viewHeight = 0f


    /**
     * Created once after the frames load; it is cancelled on detach and started again by the next
     * load.
     */
    private var frameAnimator: ValueAnimator? = null

    /**
     * Replaced on every animateSweep call after the previous one is cancelled.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * Subscription for the frame load; disposing it on detach keeps startFrameAnimation from
     * running after the view is gone.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Degrees swept clockwise from 12 o'clock; each animateSweep starts from its current, possibly
     * half-animated, value.
     */
    private var sweepAngle = 0f

    /** 绘制的 Paint */
    private val textPaint: Paint = initPaint()

    private val bitmapPaint: Paint = initPaint()

    private val arcPaint: Paint = initPaint()

    /** 预加载的帧序列 */
    private val mFrames = mutableListOf<Bitmap>()

    /** 总共 36 帧 */
    private val frameCount = 36

    /** 待展示的当前帧 */
    private var currentFrame: Bitmap

    /** 整圆环的颜色 */
    private var progressColor = Color.parseColor("#006FC8")

    /** 进度圆弧的颜色 */
    private var trackColor = Color.parseColor("#ffffff")

    /** 绘制的圆弧 */
    private var arcRect = RectF()

    /** 绘制的文字信息 */
    private var percentText = "0M"
    private var titleText = "正在扫描"

    private var titleTextSize = spToPx(13)
    private var percentTextSize = spToPx(22)

    /** 外层展示的圆弧宽度 */
    private var strokeWidth = dpToPx(6f)

    /** 圆环与圆弧的半径 */
    private var radius = dpToPx(60f)

    /**
     * The title baseline sits this far above the vertical centre, and the value baseline this far
     * below it.
     */
    private var textOffset = dpToPx(16f)


    init {
        val state = ScanState.DEFAULT

        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = titleTextSize

        arcPaint.color = progressColor
        arcPaint.strokeWidth = strokeWidth
        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.style = Paint.Style.STROKE

        val BITMAP_DEFAULT = BitmapFactory.decodeResource(
            resources, R.mipmap.icon_clean_scan_00000
        )
        // Shows the first frame until the sequence is loaded and the animator takes over.
        currentFrame = BITMAP_DEFAULT
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 加载帧序列, 完成后开始播放帧动画
        loadDisposable = Flowable.create<Any>({
            // Safe to repeat on each attach: loadFrames returns at once when all frames are
            // already in the list.
            loadFrames()
            it.onNext(Any())
            it.onComplete()
        }, BackpressureStrategy.BUFFER
        )
            .compose(TransformerFactory.companion.identityTransformer())
            .subscribe(
                {
                    startFrameAnimation()
                }
            )
    }

    override fun onDetachedFromWindow() {
        loadDisposable?.dispose()
        loadDisposable = null
        frameAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    fun setCurrentMemoryPercent(memory: String) {
        percentText = memory
        postInvalidate()
    }

    /**
     * Order matters: the frame comes first, then the full ring, then the arc and texts on top.
     */
    override fun onDraw(canvas: Canvas) {
            drawFrame(canvas)
            drawProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // Falls back to 200dp in each direction when the parent does not give an EXACTLY size.
        viewWidth = if (widthMode == MeasureSpec.EXACTLY) widthSize.toFloat() else dpToPx(200f)
        viewHeight = if (heightMode == MeasureSpec.EXACTLY) heightSize.toFloat() else dpToPx(200f)

        // The arc bounds form a square of side 2×radius centred in the view, recomputed on each
        // measure.
        arcRect.left = viewWidth / 2 - radius
        arcRect.top = viewHeight / 2 - radius
        arcRect.right = viewWidth / 2 + radius
        arcRect.bottom = viewHeight / 2 + radius

        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    /**
     * 绘制动画帧帧序列
     */
    private fun drawFrame(canvas: Canvas) {
        // 居中绘制当前帧
        canvas.drawBitmap(
            currentFrame,
            viewWidth / 2 - currentFrame.width / 2,     // bitmap 的 x 位置
            viewHeight / 2 - currentFrame.height / 2,      // bitmap 的 y 位置
            bitmapPaint
        )
        // arcPaint is shared with drawProgress, which switches it to trackColor, so the ring
        // colour must be set again on each draw.
        arcPaint.color = progressColor
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, arcPaint)
    }

    /**
     * 绘制进度条
     */
    private fun drawProgress(canvas: Canvas) {
        arcPaint.color = trackColor
        // 从 12 点钟方向开始绘制
        canvas.drawArc(arcRect, -90f.toFloat(), sweepAngle.toFloat(), false, arcPaint)


        textPaint.textSize = titleTextSize
        canvas.drawText(titleText, viewWidth / 2, viewHeight / 2 - textOffset, textPaint)

        textPaint.textSize = percentTextSize

        canvas.drawText(percentText, viewWidth / 2, viewHeight / 2 + textOffset, textPaint)
    }

    /**
     * 加载帧序列具体的实现
     */
    private fun loadFrames() {
        synchronized(mFrames) {
        // Returns early once the list is full, so later calls decode nothing more.
        if (mFrames.size >= frameCount) return
        // The index is zero-padded to five digits: i=7 gives icon_clean_scan_00007 and i=12 gives
        // icon_clean_scan_00012.
        for (i in 0 until frameCount) {
            mFrames.add(
                BitmapFactory.decodeResource(
                    resources,
                    resources.getIdentifier(
                        if (i < 10
                        ) "icon_clean_scan_0000$i" else "icon_clean_scan_000$i",
                        "mipmap",
                        context.packageName
                    )
                )
            )
        }
        }
    }

    /**
     * 显示扫描完成的标题
     */
    fun showFinished() {
        titleText = "扫描完成"

        postInvalidate()
    }

    /**
     * 执行连续帧的动画
     */
    private fun startFrameAnimation() {
        // 线性的帧动画是用过 ValueAnimator 根据不同帧的下标加载不同进行加载实现的
        if (frameAnimator == null) {
            // Indexes 0..35 cover all 36 frames; this runs only after loadFrames filled mFrames.
            // With 1500ms per cycle that is 24 frames a second.
            frameAnimator = ValueAnimator.ofInt(0, 35).apply {
                addUpdateListener {
                    currentFrame = mFrames[it.animatedValue as Int]
                    postInvalidate()
                }
                repeatCount = ValueAnimator.INFINITE    // 重复动画
                repeatMode = ValueAnimator.RESTART
                duration = 1500
                interpolator = LinearInterpolator()
            }
        }
        frameAnimator?.start()
    }

    /**
     * The progress value is an angle in degrees used as the arc's sweep. For example, going from
     * 90 with animateSweep(180) moves linearly from 90 to 180 over 1000ms. Cancelling first keeps
     * two animators from writing sweepAngle at once.
     */
    fun animateSweep(progress: Float) {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(sweepAngle, progress).apply {
            addUpdateListener {
                sweepAngle = it.animatedValue as Float
                postInvalidate()
            }
            duration = 1000
            interpolator = LinearInterpolator()
        }
        progressAnimator?.start()
    }
}
