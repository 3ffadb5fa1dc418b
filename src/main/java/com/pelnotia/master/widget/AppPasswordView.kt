/*
 * Draws and handles a four-digit PIN pad: a title, a row of four indicator dots, keys 1–9 in a 3x3
 * grid with 0 below the middle column, and an arrow-shaped delete button. All geometry is computed
 * once in init from viewWidth and fixed dp sizes, and onMeasure reports those precomputed sizes.
 * An ACTION_DOWN is hit-tested against the keys first, then against the delete path's region. A
 * key appends its label to password and delete removes the last character; each change re-syncs
 * the dots with the password length. When the fourth digit arrives mInputCallBack receives the
 * password, and further digits are ignored until deleteLast or reset shortens it.
 */
package com.pelnotia.master.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.util.LogUtils
import app.util.dpToPx
import app.util.getScreenWidth
import app.util.initPaint
import app.util.spToPx
import kotlin.math.cos

class AppPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * The setter redraws so a new title shows at once.
     */
    var title = "请输入密码"
        set(value) {
            field = value
            invalidate()
        }

    private val textPaint = initPaint()

    private val circlePaint = initPaint()

    private val bgPaint = initPaint()

    private val strokePaint = initPaint()

    private val pathPaint = initPaint()

    private val deleteTextPaint = initPaint()

    /**
     * Outline width of unselected dots, copied into strokePaint in init.
     */
    private var strokeWidth = dpToPx(2f)

    private val circleRadius = dpToPx(7.5f)

    /**
     * Gap between dots, so the dot row spans 4 × 15dp + 3 × 20dp = 120dp.
     */
    private val spacing = dpToPx(20f)

    private val rowTop = dpToPx(55f)

    private val dots = mutableListOf<Dot>()

    private val keys = mutableListOf<Key>()

    private val keySize = dpToPx(68f)

    /**
     * Gap between key columns, so a key row spans 3 × 68dp + 2 × 26dp = 256dp.
     */
    private val keyGap = dpToPx(26f)

    private val gap = dpToPx(28f)

    /**
     * Used both between the dots and the first key row and between key rows.
     */
    private val verticalGap = dpToPx(15f)

    private val deleteIconSize = dpToPx(20f)

    /**
     * Called only when password reaches exactly four characters.
     */
    var mInputCallBack: ((password: String?) -> Unit)? = null


    /**
     * Holds 0 to 4 digit characters and changes only through append, deleteLast and reset.
     */
    var password = ""
        private set

    private val deletePath = Path()

    /**
     * Taken from the screen width, not from the measure spec. initDots, initKeys and
     * initDeletePath read it only in init, so a later change moves the title and the "X" but not
     * the keys, dots or delete arrow.
     */
    var viewWidth: Int = context.getScreenWidth()
    var viewHeight: Int = context.dpToPx(440f).toInt()

    init {
        textPaint.apply {
            color = Color.parseColor("#333333")
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
            textSize = spToPx(20)
        }
        circlePaint.apply {
            color = Color.parseColor("#EAEBED")
            style = Paint.Style.FILL
        }

        bgPaint.apply {
            color = Color.parseColor("#F5F6F7")
            style = Paint.Style.FILL
        }

        strokePaint.apply {
            color = Color.parseColor("#448AFF")
            style = Paint.Style.STROKE
            // Qualified with the view because inside apply a bare strokeWidth would refer to the
            // Paint's own property.
            strokeWidth = this@AppPasswordView.strokeWidth

        }

        pathPaint.apply {
            color = Color.parseColor("#EAEBED")
            style = Paint.Style.FILL
        }

        deleteTextPaint.apply {
            color = Color.parseColor("#91959F")
            textAlign = Paint.Align.CENTER
            textSize = spToPx(15)
        }

        // Order matters: initDeletePath anchors on keys.last(), so initKeys must run first.
        initDots()
        initKeys()
        initDeletePath()
    }

    fun setCorrectPassword(password: String) {
        // The password is neither stored nor checked by this view.
    }

    fun reset() {
        dots.forEach { it.selected = false }
        this.password = ""
        postInvalidate()
    }

    private fun deleteLast() {
        if (password.isEmpty()) {
            return
        }

        // Dots with an index below the new length stay selected; e.g. "123" becomes "12" and only
        // dots 0 and 1 stay filled.
        password = password.substring(0, password.length - 1)
        val selectedCount = password.length
        dots.indices.forEach { index ->
            dots[index].selected = index < selectedCount
        }
        postInvalidate()
    }

    private fun append(key: String) {
        // At four digits input is frozen, so the callback below fires once per fill-up.
        if (password.length == 4) {
            return
        }
        password += key

        dots.indices.forEach { index ->
            dots[index].selected = index < password.length
        }

        if (password.length == 4) {
            mInputCallBack?.invoke(password)
        }
        postInvalidate()
    }


    private fun initKeys() {
        // The key block is centred horizontally, so the middle column's centre lies at viewWidth /
        // 2.
        val rowWith = keySize * 3 + keyGap * 2
        val left = viewWidth / 2 - rowWith / 2
        // 55 + 15 + 15 + 15 = 100dp: one verticalGap below the 15dp-tall dot row.
        val startTop = rowTop + verticalGap + circleRadius * 2 + verticalGap
        (0 until 10).forEach { index ->
            val key = Key()
            if (index < 9) {
                key.label = (index + 1).toString()

                // index 4 (label "5") gives row 1, column 1, i.e. the centre key.
                val row = index / 3
                val column = index % 3
                key.bounds.left = left + column * (keySize + keyGap)
                key.bounds.right = key.bounds.left + keySize
                if (index < 3) {
                    key.bounds.top = startTop + row * (verticalGap + keySize)
                } else {
                    key.bounds.top = startTop + row * (verticalGap + keySize)
                }
                key.bounds.bottom = key.bounds.top + keySize
            } else {
                key.label = "0"
                // "0" goes in the middle column of a fourth row.
                key.bounds.left = left + 1 * (keySize + keyGap)
                key.bounds.right = key.bounds.left + keySize
                key.bounds.top = startTop + 3 * (verticalGap + keySize)
                key.bounds.bottom = key.bounds.top + keySize
            }
            // Keys are stored as 1–9 then 0, so keys.last() is the "0" key.
            keys.add(key)
        }
    }

    // Arrow-shaped delete key placed to the right of the "0" key.
    private fun initDeletePath() {
        val last = keys.last()

        // The "0" key's right edge plus keyGap plus half a key lands on the centre of the third
        // column, which becomes right.
        var left = last.bounds.right + keySize / 2 + keyGap

        val right = left

        val centerY = last.bounds.centerY()
        left -= deleteIconSize / 2
        // The arrow tip sits cos(30°) × iconSize left of the body's left edge. The path then runs
        // through the body's top-left, top-right and bottom-right corners, and close returns it to
        // the tip. The body is iconSize tall and extends 3dp past its right half.
        deletePath.moveTo((left - cos(Math.PI / 6) * deleteIconSize).toFloat(), centerY)
        deletePath.lineTo(right - deleteIconSize / 2, centerY - deleteIconSize / 2)
        deletePath.lineTo(
            right + deleteIconSize / 2 + dpToPx(3f),
            centerY - deleteIconSize / 2
        )
        deletePath.lineTo(
            right + deleteIconSize / 2 + dpToPx(3f),
            centerY + deleteIconSize / 2
        )
        deletePath.lineTo(right - deleteIconSize / 2, centerY + deleteIconSize / 2)
        deletePath.close()
    }


    private fun initDots() {
        val rowWidth = circleRadius * 2 * 4 + spacing * 3
        // Centres the 120dp dot row on viewWidth.
        val left = viewWidth / 2 - rowWidth / 2

        (0 until 4).forEach { index ->
            val dot = Dot()

            dot.bounds.left = left + index * (circleRadius * 2 + spacing)
            dot.bounds.top = rowTop
            dot.bounds.right = dot.bounds.left + circleRadius * 2
            dot.bounds.bottom = dot.bounds.top + circleRadius * 2

            dots.add(dot)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            drawTitle()
            drawDots()
            drawKeys()
            drawDeleteIcon()
        }
    }

    private fun Canvas.drawTitle() {
        // The baseline is 15 raw pixels plus half the font's top-to-bottom height, not a dp value.
        val top = 15f + (textPaint.fontMetricsInt.run {
            bottom - top
        }) / 2
        drawText(title, (viewWidth / 2).toFloat(), top, textPaint)
    }

    private fun Canvas.drawDeleteIcon() {
        drawPath(deletePath, pathPaint)
        // x equals the third column centre, viewWidth / 2 + 68dp + 26dp. y is 75 + 55 + 15 + 238 =
        // 383dp, the same centre line as the "0" key. The metric offset then centres the glyph
        // vertically on that line.
        drawText(
            "X", viewWidth / 2 + keySize + keyGap, verticalGap * 5 + rowTop + circleRadius * 2 +
                    keySize * 7 / 2f + (deleteTextPaint.fontMetrics.bottom -
                    deleteTextPaint.fontMetrics.top) / 2f - deleteTextPaint.fontMetrics.bottom,
            deleteTextPaint
        )
    }

    private fun Canvas.drawDots() {
        dots.forEach {
            // Fills a dot when selected and outlines it otherwise; the shared paint is reset for
            // every dot.
            strokePaint.style =
                if (it.selected) Paint.Style.FILL else Paint.Style.STROKE
            drawCircle(
                it.bounds.centerX(),
                it.bounds.centerY(),
                circleRadius,
                strokePaint
            )
        }
    }

    private fun Canvas.drawKeys() {
        keys.forEach {
            drawCircle(it.bounds.centerX(), it.bounds.centerY(), keySize / 2, circlePaint)
            // Shifting the centre by half the font height minus its bottom gives a baseline that
            // centres the label in the disc.
            val yPos = it.bounds.centerY() + (
                    (textPaint.fontMetrics.bottom -
                            textPaint.fontMetrics.top) / 2f - textPaint.fontMetrics.bottom)
            drawText(it.label, it.bounds.centerX(), yPos, textPaint)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs and uses the sizes the layout was built for.
        setMeasuredDimension(viewWidth, viewHeight)
    }


    class Dot {
        val bounds = RectF()
        var selected = false
    }

    class Key {
        var label = ""
        val bounds = RectF()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return true

        if (event.action == MotionEvent.ACTION_DOWN) {
            LogUtils.logInfo("AppPasswordView onTouchEvent ACTION_DOWN")
            // A key hit wins; the delete region is checked only when no key contains the point.
            val key = keys.firstOrNull { it.bounds.contains(event.x, event.y) }

            if (key == null) {
                val controlRectF = RectF()
                // Clipping the region to the path's own bounds makes it cover exactly the arrow
                // shape. Touch coordinates are truncated to ints before the test.
                deletePath.computeBounds(controlRectF, true)

                val region = Region()

                region.setPath(
                    deletePath,
                    Region(
                        controlRectF.left.toInt(),
                        controlRectF.top.toInt(),
                        controlRectF.right.toInt(),
                        controlRectF.bottom.toInt()
                    )
                )
                val touch = region.contains(event.x.toInt(), event.y.toInt())
                if (touch) {
                    deleteLast()
                }

                // Every event is consumed so the view keeps the gesture, but only ACTION_DOWN
                // changes input.
                return true
            }
            append(key.label)
            return true
        }

        return true
    }


    /**
     * Only logs presses, then dispatches as usual.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            LogUtils.logInfo("AppPasswordView dispatchTouchEvent ACTION_DOWN")
        }

        return super.dispatchTouchEvent(event)
    }

}
