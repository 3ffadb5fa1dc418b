/*
 * Draws a gauge made of a background bitmap, centred horizontally at the top, and a pointer bitmap
 * rotated by the angle set through setAngle. Both bitmaps are decoded once in the constructor.
 * onMeasure falls back to a size derived from the screen when the parent gives a size of zero.
 * Each setAngle call invalidates the view, so onDraw repaints the background first and then the
 * pointer on top.
 */
package com.pelnotia.master.widget;

import com.pelnotia.master.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.ContextUtilsKt;
import app.util.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DecibelVolumeCheckView extends View {

  public final Paint bitmapPaint = ViewUtils.initPaint(this);
  public final Paint textPaint = ViewUtils.initPaint(this);
  public Bitmap backgroundBitmap;
  public Bitmap pointerBitmap;
  public float angle;
  public Matrix matrix = new Matrix();
  public int viewWidth, viewHeight, maxWidth, maxHeight, translateY;

  public DecibelVolumeCheckView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
      DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public final void drawBackground(Canvas canvas) {
    Bitmap bitmap = backgroundBitmap;
    // The left edge is half the view width minus half the bitmap width, with integer division. For
    // example, a view 300 wide and a bitmap 101 wide give 150 - 50 = 100.
    canvas.drawBitmap(bitmap, (viewWidth / 2) - (bitmap.getWidth() / 2), 0.0F, bitmapPaint);
  }

  public final void drawPointer(Canvas canvas) {
    // Because preRotate applies before the translation, the pointer first turns about its own
    // pivot and is then moved to the centred spot translateY below the top.
    matrix
        .setTranslate((viewWidth / 2) - (pointerBitmap.getWidth() / 2), (float) translateY);
    // The pivot is horizontally centred and 10dp above the pointer bitmap's bottom edge.
    matrix.preRotate(angle, pointerBitmap.getWidth() / 2,
        pointerBitmap.getHeight() - ViewUtils.dpToPx(this, 10f));
    canvas.drawBitmap(pointerBitmap, matrix, bitmapPaint);
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (canvas == null) {
      return;
    }
    drawBackground(canvas);
    drawPointer(canvas);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Takes the spec size whatever its mode, and replaces a zero size with the constructor's
    // maximum.
    viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    viewWidth = viewWidth == 0 ? maxWidth : viewWidth;
    viewHeight = viewHeight == 0 ? maxHeight : viewHeight;
    this.setMeasuredDimension(viewWidth, viewHeight);
  }

  public final void setAngle(int progress) {
    // Computed in int arithmetic before the result becomes a float. Progress 50 gives 0, 110 gives
    // 90, 0 gives -4500/60 = -75, and 51 gives 90/60 = 1, truncated from 1.5.
    angle = ((progress - 50) * 90) / 60;
    invalidate();
  }

  public DecibelVolumeCheckView(Context context) {
    this(context, null, 0, 6, null);
  }

  public DecibelVolumeCheckView(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
  }

  public DecibelVolumeCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
    // The fallback width is the screen width less 40dp on each side.
    maxWidth = (int) (ContextUtilsKt.getScreenWidth(context) - (ViewUtils.dpToPx(this, 40f) * 2));
    maxHeight = (int) ViewUtils.dpToPx(this, 200f);
    // Vertical offset of the pointer from the top of the view.
    translateY = (int) ViewUtils.dpToPx(this, 37f);
    // As an ARGB int, -1 is opaque white.
    textPaint.setColor(-1);
    textPaint.setTextSize(ViewUtils.spToPx(this, 13));
    Bitmap decodeResource = BitmapFactory
        .decodeResource(getResources(), R.mipmap.icon_decibel_check_bg);
    Intrinsics.checkExpressionValueIsNotNull(decodeResource, "BitmapFactory.decodeReso…ap.icon_decibel_check_bg)");
    backgroundBitmap = decodeResource;
    Bitmap decodeResource2 = BitmapFactory.decodeResource(getResources(),
        R.mipmap.icon_decibel_check_pointer);
    Intrinsics.checkExpressionValueIsNotNull(decodeResource2,
        "BitmapFactory.decodeReso…on_decibel_check_pointer)");
    pointerBitmap = decodeResource2;
    pointerBitmap.getHeight();
    ViewUtils.dpToPx(this, 20f);
  }
}
