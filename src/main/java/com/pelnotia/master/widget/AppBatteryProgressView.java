/*
 * Draws a battery-shaped gauge: a rounded body, a small terminal knob on the right, a
 * left-to-right fill up to percent, and a bold percentage label with a lightning icon beside it.
 * onMeasure picks the size and lays out trackRect and knobRect, and onDraw reads those rects
 * together with percent. setPercent stores a new value and invalidates the view, so changes show
 * on the next frame. The fill is clipped to the battery outline by compositing in an offscreen
 * layer, so the green only lands on pixels the body and knob already cover.
 */
package com.pelnotia.master.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.util.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppBatteryProgressView extends View {
    /**
     * Fraction of the battery that is filled: 0.5 fills half of viewWidth and gives the label
     * "50%". It is set through setPercent and read on every draw.
     */
    public double percent;
    /**
     * Only onMeasure assigns viewWidth and viewHeight; onDraw uses them for the layer bounds, the
     * fill and the text and icon positions.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Height of the knob, 10dp shorter than the view at each end; onMeasure computes it.
     */
    public int barHeight;
    public final Paint barPaint;
    public final Paint overlayPaint;
    public final Paint textPaint;
    public final Paint iconPaint;
    public final float defaultWidth;
    public final float defaultHeight;
    public float knobWidth;
    /**
     * Green used for the fill; onDraw switches barPaint between this and trackColor every frame.
     */
    public int progressColor;
    public int trackColor;
    public float cornerRadius;
    /**
     * The body and knob shapes that onMeasure fills in and onDraw draws; both are reused rather
     * than reallocated.
     */
    public RectF trackRect;
    public RectF knobRect;
    public final Path path;
    /**
     * SRC_IN keeps the new color only where the layer already has pixels, which limits the fill to
     * the body and knob.
     */
    public PorterDuffXfermode xferMode;
    public final Bitmap lightningIcon;
    public final float iconMargin;

    // Kotlin default-arguments constructor: each set bit in mask selects the default for that parameter.
    public AppBatteryProgressView(Context context, AttributeSet set, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : set, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AppBatteryProgressView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.barPaint = ViewUtils.initPaint(this);
        this.overlayPaint = ViewUtils.initPaint(this);
        this.textPaint = ViewUtils.initPaint(this);
        this.iconPaint = ViewUtils.initPaint(this);
        // Default size in pixels, used whenever the parent's spec for that side isn't EXACTLY.
        this.defaultWidth = ViewUtils.dpToPx(this, 250.0f);
        this.defaultHeight = ViewUtils.dpToPx(this, 85.0f);
        this.knobWidth = ViewUtils.dpToPx(this, 10.0f);
        this.progressColor = Color.parseColor("#0DA851");
        this.trackColor = Color.parseColor("#ccffffff");
        this.cornerRadius = ViewUtils.dpToPx(this, 3.0f);
        this.trackRect = new RectF();
        this.knobRect = new RectF();
        this.path = new Path();
        this.xferMode = new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN);
        this.iconMargin = ViewUtils.dpToPx(this, 10.0f);
        this.textPaint.setTextSize(ViewUtils.spToPx(this, 25));
        this.textPaint.setColor(Color.parseColor("#01CA5C"));
        this.textPaint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        this.textPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        this.barPaint.setColor(this.progressColor);
        this.barPaint.setStyle(android.graphics.Paint.Style.FILL);
        this.overlayPaint.setColor(this.trackColor);
        this.overlayPaint.setStyle(android.graphics.Paint.Style.FILL);
        // The icon is decoded once here and drawn on every frame.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.pelnotia.master.R.mipmap.icon_battery_lightning);
        this.lightningIcon = bitmap;
    }

    public AppBatteryProgressView(Context context) {
        this(context, null, 0, 6, null);
    }

    public AppBatteryProgressView(Context context, AttributeSet set) {
        this(context, set, 0, 4, null);
    }

    public final Path getPath() {
        return this.path;
    }

    @Override 
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            // An offscreen layer over the whole view holds the body, knob and fill on their own.
            // Without it, SRC_IN would blend against whatever lies under the view. The pre-21
            // overload also takes save flags.
            int saveCount = sdkInt >= 21 ? canvas.saveLayer(0.0f, 0.0f, this.viewWidth, this.viewHeight, null) : canvas.saveLayer(0.0f, 0.0f, this.viewWidth, this.viewHeight, null, 31);
            // The body is drawn in the track color, set again each frame since the previous frame
            // left barPaint at progressColor.
            this.barPaint.setColor(this.trackColor);
            canvas.drawRoundRect(this.trackRect, this.cornerRadius, this.cornerRadius, this.barPaint);
            canvas.drawRoundRect(this.knobRect, this.cornerRadius, this.cornerRadius, this.barPaint);
            // From here the fill is masked by SRC_IN to the shapes drawn just above.
            this.barPaint.setXfermode(this.xferMode);
            this.barPaint.setColor(this.progressColor);
            double width = this.viewWidth;
            double progress = this.percent;
            // The fill spans viewWidth × percent from the left. With a 250px width and percent 0.4
            // it ends at x = 100, and only the body pixels under it turn green.
            canvas.drawRect(0.0f, 0.0f, (float) (width * progress), this.viewHeight, this.barPaint);
            // Clearing the mode keeps later draws with barPaint from being masked.
            this.barPaint.setXfermode(null);
            // Restoring merges the layer onto the canvas. The text and icon are drawn after this,
            // so SRC_IN never touches them.
            canvas.restoreToCount(saveCount);
            double percentValue = this.percent;
            // The fraction is scaled to a percentage and truncated, not rounded: 0.456 gives
            // "45%".
            String percentText = ((int) (percentValue * 100)) + "%";
            float textWidth = this.textPaint.measureText(percentText);
            android.graphics.Paint.FontMetricsInt fontMetricsInt = this.textPaint.getFontMetricsInt();
            // The baseline places the text's vertical middle near the view's centre, using integer
            // math. With viewHeight 200, descent 6, top -30 and bottom 8, y = 100 − 6 + 19 = 113.
            canvas.drawText(percentText, this.viewWidth / 2, ((this.viewHeight / 2) - fontMetricsInt.descent) + ((fontMetricsInt.bottom - fontMetricsInt.top) / 2), this.textPaint);
            // The lightning icon sits to the left of the centered percentage text.
            canvas.drawBitmap(this.lightningIcon, ((this.viewWidth / 2) - (textWidth / 2)) - this.iconMargin - this.lightningIcon.getWidth(), (this.viewHeight / 2) - (this.lightningIcon.getHeight() / 2), this.iconPaint);
        }
    }

    @Override 
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED both use the default size and ignore the parent's limit.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            this.viewWidth = widthSize;
        } else {
            this.viewWidth = (int) this.defaultWidth;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            this.viewHeight = heightSize;
        } else {
            this.viewHeight = (int) this.defaultHeight;
        }
        // The knob is 10dp shorter at the top and the bottom than the view.
        this.barHeight = (int) (this.viewHeight - (ViewUtils.dpToPx(this, 10.0f) * 2));
        RectF rectF = this.trackRect;
        float origin = 0;
        rectF.left = origin;
        rectF.top = origin;
        // The body leaves knobWidth free on the right for the knob.
        rectF.right = this.viewWidth - this.knobWidth;
        rectF.bottom = this.viewHeight;
        RectF rectF2 = this.knobRect;
        // The knob starts 2dp inside the body's right edge, so the two shapes overlap and leave no
        // gap.
        rectF2.left = rectF.right - ViewUtils.dpToPx(this, 2.0f);
        rectF2.right = rectF2.left + this.knobWidth;
        // The knob is centred vertically, using integer halves. At density 1 with the defaults,
        // viewHeight 85 and barHeight 65 give top = 42 − 32 = 10 and bottom 75.
        rectF2.top = (this.viewHeight / 2) - (this.barHeight / 2);
        rectF2.bottom = rectF2.top + this.barHeight;
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    public final void setPercent(double percent) {
        this.percent = percent;
        // invalidate schedules onDraw, which reads the new percent.
        invalidate();
    }
}
