/*
 * Gives a text view a sweeping highlight by setting a horizontal LinearGradient as the shader of
 * its text paint. The gradient runs translucent, opaque, translucent. onSizeChanged builds the
 * gradient once, at the first non-zero measured width. Each onDraw then shifts the gradient
 * through a matrix and schedules another draw 50 ms later, so the band keeps moving across the
 * text.
 */
package com.pelnotia.master.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GradientTextView extends AppCompatTextView {

  public final boolean animating = true;
  public float textWidth;
  public LinearGradient gradient;
  public float scrollOffset;
  public Matrix gradientMatrix = new Matrix();
  public Paint paint;

  public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
      DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (animating) {
      if (gradient != null) {
        // The band moves a tenth of the width per frame. With a width of 200 it steps by 20 until
        // it passes 400, then jumps back to -200, so one full sweep takes about 31 frames.
        scrollOffset += textWidth / 10;
        if (scrollOffset > textWidth * 2) {
          scrollOffset = -textWidth;
        }
        gradientMatrix.setTranslate(scrollOffset, 0);
        LinearGradient linearGradient = gradient;
        if (linearGradient != null) {
          linearGradient.setLocalMatrix(gradientMatrix);
        }
        // Schedules the next onDraw, which repeats the shift and keeps the animation running while
        // the view draws.
        postInvalidateDelayed(50);
      }
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Built only once; later size changes keep the first width and gradient.
    if (textWidth == 0.0f) {
      textWidth = getMeasuredWidth();
      if (textWidth > 0) {
        // getPaint returns the paint the TextView uses for its own text, so the shader colours the
        // drawn text.
        paint = getPaint();
        // The gradient starts one width to the left of the text, and CLAMP extends the translucent
        // end colour across everything outside the band.
        gradient = new LinearGradient(-textWidth,
            0,
            0,
            0,
            new int[]{Color.parseColor("#33ffffff"), Color.parseColor("#ffffff"),
                Color.parseColor("#33ffffff")},
            new float[]{0, .5f, 1},
            Shader.TileMode.CLAMP);
        Paint paint = this.paint;
        if (paint != null) {
          paint.setShader(gradient);
        }
      }
    }
  }

  public GradientTextView(Context context) {
    this(context, null, 0, 6, null);
  }

  public GradientTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
  }

  public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
  }
}
