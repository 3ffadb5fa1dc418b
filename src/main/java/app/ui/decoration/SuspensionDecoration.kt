/*
 * Draws sticky section headers for a RecyclerView whose rows carry a section tag. getItemOffsets
 * reserves a header-height gap above each row that starts a section, onDraw paints the band and
 * tag text into that gap, and onDrawOver pins the first visible row's header at the top, sliding
 * it up as the next section arrives. Adapter positions are shifted by offset before indexing
 * items.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SuspensionDecoration(private val context: Context, private val data: List<SuspensionItem>) : RecyclerView.ItemDecoration() {

    private var paint: Paint = Paint()
    private var backgroundColor = Color.parseColor("#EBECEF")
    private var textColor = Color.parseColor("#333333")
    private var sectionHeight = 0f
    private var textPadding = 0f
    private var textSize = 0f
    /**
     * Subtracted from each layout position to index items, so a row at layout position p uses
     * items[p - offset]; rows that map outside 0..items.size-1 get no header.
     */
    private var offset = 0
    private val textBounds = Rect()
    private var items: List<SuspensionItem> = data

    init {
        // Height and padding are given in dp and text size in sp, converted to pixels once; on a
        // density-3 screen sectionHeight is 93px.
        sectionHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 31f, context.resources.displayMetrics)
        textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)
        paint.isAntiAlias = true
        paint.isDither = true
        this.paint.textSize = textSize
        this.paint.color = textColor
    }

    /**
     * Returns this for chaining; every callback reads offset, so a change shows on the next layout
     * and draw.
     */
    fun setOffset(offset: Int): SuspensionDecoration {
        this.offset = offset
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewLayoutPosition - offset
        if (items.isNotEmpty() && position <= items.size - 1 && position > -1) {
            if (items[position].isShowSuspension) {
                // The first item always opens a section, even with an empty tag; later rows open
                // one only when their tag is non-empty and differs from the previous row's. onDraw
                // applies the same test, so bands are painted only into reserved gaps.
                if (position == 0) {
                    outRect.set(0, sectionHeight.toInt(), 0, 0)
                } else {
                    if (items[position].suspensionTag.isNotEmpty() && items[position].suspensionTag != items[position - 1].suspensionTag) {
                        outRect.set(0, sectionHeight.toInt(), 0, 0)
                    }
                }
            }
        }
    }

    /**
     * Runs before the children are drawn and visits only attached children, painting each
     * section-start row's header into its reserved gap.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            val position = layoutParams.viewLayoutPosition - offset
            if (items.isNotEmpty() && position <= items.size - 1 && position >= 0 && items[position].isShowSuspension && position > -1) {
                if (position == 0) {
                    drawSuspension(canvas, left, right, child, layoutParams, position)
                } else {
                    if (items[position].suspensionTag.isNotEmpty() && items[position].suspensionTag != items[position - 1].suspensionTag) {
                        drawSuspension(canvas, left, right, child, layoutParams, position)
                    }
                }
            }
        }
    }

    /**
     * Runs after the children, so the pinned header covers rows scrolled beneath it. Requires a
     * LinearLayoutManager (GridLayoutManager is one); on an empty list
     * findFirstVisibleItemPosition gives -1, which the range check rejects.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition() - offset
        if (items.isNotEmpty() && position <= items.size - 1 && position >= 0 && items[position].isShowSuspension) {
            val mGroupName = items[position].suspensionTag

            // Without a view holder for the first visible row, nothing is pinned this frame.
            val child = parent.findViewHolderForLayoutPosition(position + offset) ?: return
            val childView = child.itemView

            // When the next section's header reaches the pinned one, push the pinned header up
            var flag = false
            // Example: sectionHeight 93px, first visible row 100px tall at top -40, so its bottom
            // is 60 < 93; if the next tag differs, the canvas shifts by 60 - 93 = -33 so the
            // pinned header's bottom follows the row's bottom.
            if (position + 1 < items.size && mGroupName != items[position + 1].suspensionTag && childView.height + childView.top < sectionHeight) {
                canvas.save()
                flag = true
                canvas.translate(0f, (childView.height + childView.top - sectionHeight).toFloat())
            }
            paint.color = backgroundColor
            canvas.drawRect(parent.paddingLeft.toFloat(), parent.paddingTop.toFloat(), (parent.width - parent.paddingRight).toFloat(), parent.paddingTop + sectionHeight, paint!!)
            paint.color = textColor
            paint.getTextBounds(mGroupName, 0, mGroupName.length, textBounds)
            // Centres the text in the band: with paddingTop 0, a 93px band and 30px-tall text
            // bounds, the baseline is 93 - (46.5 - 15) = 61.5.
            canvas.drawText(mGroupName, childView.paddingLeft + textPadding, parent.paddingTop + sectionHeight - (sectionHeight / 2 - textBounds.height() / 2), paint)
            if (flag) {
                canvas.restore()
            }
        }
    }

    /**
     * Fills the gap from child.top - topMargin - sectionHeight down to child.top - topMargin
     * across the padded width, centring the tag text as onDrawOver does.
     */
    private fun drawSuspension(canvas: Canvas, left: Int, right: Int, child: View, params: RecyclerView.LayoutParams, position: Int) {
        paint.color = backgroundColor
        canvas.drawRect(left.toFloat(), (child.top - params.topMargin - sectionHeight), right.toFloat(), (child.top - params.topMargin).toFloat(), paint)
        paint.color = textColor
        val mGroupName = items[position].suspensionTag
        paint.getTextBounds(mGroupName, 0, items[position].suspensionTag.length, textBounds)
        canvas.drawText(mGroupName, child.paddingLeft + textPadding,
                (child.top - params.topMargin) - (sectionHeight / 2 - textBounds.height() / 2), paint)
    }
}
