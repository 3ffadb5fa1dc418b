/*
 * Scatters its children at random positions on the left or right of a central strip as wide as a
 * loading-border bitmap, avoiding overlap where it can. onMeasure sets the parent size, measures
 * each child, tags it with its index and picks a rect via findFreeRect. The rects go into
 * placements, which onLayout looks up by that tag. Placements are cleared and re-randomised on
 * every measure pass, so children move whenever the view is re-measured.
 */
package com.pelnotia.master.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import app.util.LogUtils
import app.util.dpToPx
import app.util.getScreenWidth
import com.pelnotia.master.R
import kotlin.random.Random

class HomeBannerParentFrameLayout :
    ViewGroup {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(
                context,
                attrs,
                defStyleAttr
            ) {

        // The bitmap is decoded only to read its width and is recycled right away.
        val bitmap = BitmapFactory.decodeResource(
            resources,
            R.mipmap.app_home_icon_loading_border
        )
        iconWidth = bitmap.width
        bitmap.recycle()

    }

    private val placements = mutableListOf<Placement>()


    /**
     * Set in onMeasure before any computeRect call, which reads them.
     */
    private var parentWidth = 0
    private var parentHeight = 0
    private val minTop = dpToPx(50f).toInt()
    private val bottomMargin = dpToPx(20f).toInt()
    private val sideMargin = dpToPx(20f).toInt()
    private val maxHeight = dpToPx(360f).toInt()

    /**
     * Number of random candidates tried per child.
     */
    private val maxCount = 30

    private val iconWidth: Int

    private fun findPlacement(index: Int): Placement? {
        return placements.firstOrNull { it.index == index }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        (0 until childCount).forEach {
            val child = getChildAt(it)
            // The tag is the index set in onMeasure, so layout depends on a prior measure of the
            // same children.
            val placement = findPlacement(child.tag as Int)
            if (placement != null) {
                val rect = placement.rect
                child.layout(rect.left, rect.top, rect.right, rect.bottom)
            }
        }
    }

    private fun findFreeRect(viewWidth: Int, viewHeight: Int): Rect {
        val rect = Rect()
        // Stops at the first candidate that overlaps no earlier placement. If all 30 overlap, rect
        // keeps the last candidate.
        for (i in 0 until maxCount) {
            val existingRect = computeRect(viewWidth, viewHeight)
            if (!overlapsAny(existingRect)) {
                rect.set(existingRect)
                break
            }
            rect.set(existingRect)
        }
        return rect
    }

    private fun computeRect(viewWidth: Int, viewHeight: Int): Rect {
        val rect = Rect()
        // Left side: left lies in [sideMargin, W/2 − icon/2 − childW), keeping the child clear of
        // the strip. Right side: [W/2 + icon/2, W − childW). E.g. W 1080, icon 200, child 300,
        // margin 60 gives [60, 340) or [640, 780).
        if (Random.nextBoolean()) {
            //左边
            rect.left = Random.nextInt(
                sideMargin,
                (parentWidth / 2 - iconWidth / 2 - viewWidth)
            )
        } else {
            rect.left = Random.nextInt(
                parentWidth / 2 + iconWidth / 2,
                parentWidth - viewWidth
            )
        }

        // The top is bounded so the child stays between minTop and bottomMargin above the bottom
        // edge.
        rect.top = Random.nextInt(minTop, (parentHeight - bottomMargin - viewHeight))
        rect.bottom = rect.top + viewHeight
        rect.right = rect.left + viewWidth
        return rect
    }

    private fun overlapsAny(rect: Rect): Boolean {
        placements.forEach {
            // Rect equality compares coordinates, so an identical rect is not counted as overlap.
            if (it.rect != rect) {
                // Rect.intersects needs a real overlap; rects that only share an edge pass.
                if (Rect.intersects(it.rect, rect)) {
                    return true
                }
            }
        }
        return false
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // Without an exact spec the width falls back to the screen width and the height to 360dp.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = context.getScreenWidth()
        }
        parentWidth = widthSize

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = maxHeight
        }
        parentHeight = heightSize
        // Clearing first means only children placed earlier in this pass block a candidate.
        placements.clear()

        (0 until childCount).forEach { index ->
            val child = getChildAt(index)
            child.tag = index
            // Children are measured against the parent's incoming specs, not the fallback sizes.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val viewWidth = child.measuredWidth
            val viewHeight = child.measuredHeight
            LogUtils.logInfo("viewWidth=$viewWidth")
            val rect = findFreeRect(viewWidth, viewHeight)
            placements.add(Placement(index, rect))
        }

        setMeasuredDimension(parentWidth, parentHeight)
    }

    /**
     * Links a child index, also stored as its tag, to its chosen rect.
     */
    private class Placement(val index: Int, val rect: Rect)

}
