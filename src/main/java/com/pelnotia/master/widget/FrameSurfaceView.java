/*
 * Plays a frame animation on a surface. It holds a list of drawable resource ids and decodes one
 * of them on each drawFrame call, which overrides a hook of the base class. The decoded frame is
 * stretched over the whole view. frameIndex holds Integer.MAX_VALUE until play() resets it to 0,
 * and drawFrame draws nothing before then. Past the last frame, playback either wraps around or
 * holds the final frame and calls the finish callback once. Each decoded bitmap is put back into
 * the shared decode options as inBitmap so the next decode can reuse its memory. recycleFrame
 * releases the current bitmap when the surface goes away.
 */
package com.pelnotia.master.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import app.util.BitmapUtils;
import app.util.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FrameSurfaceView extends BaseSurfaceView {

  public FrameSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
      DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public FrameSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkParameterIsNotNull(context, "context");
    new Rect();
  }

  public final List<Integer> bitmaps = new ArrayList<>();
  public Bitmap currentFrame;
  /**
   * Integer.MAX_VALUE is the not-started marker that isStarted checks.
   */
  public int frameIndex = 2147483647;
  public boolean loop = true;
  public final Rect frameRect = new Rect();
  public final Paint framePaint = ViewUtils.initPaint(this);
  public Function0<Unit> playFinishCallBack;
  /**
   * A single Options instance is built on first use and shared by every decode, which lets
   * inBitmap carry the previous frame into the next decode.
   */
  public final Lazy mOptionsLazy = LazyKt.lazy(OptionsFactory.INSTANCE);
  public boolean playFinished;

  private final BitmapFactory.Options getMOptions() {
    return (BitmapFactory.Options) this.mOptionsLazy.getValue();
  }

  public final boolean isAtEnd() {
    // Also true for an empty list, and drawNextFrame needs at least one frame set before playback
    // starts.
    return this.frameIndex >= this.bitmaps.size();
  }

  public final boolean isStarted() {
    return this.frameIndex != Integer.MAX_VALUE;
  }

  @Override
  public void onFrameFinished() {
  }

  public final void recycleFrame() {
    Bitmap bitmap = this.currentFrame;
    if (bitmap != null) {
      if (bitmap == null) {
        Intrinsics.throwNpe();
      }
      bitmap.recycle();
      this.currentFrame = null;
      // Clears inBitmap so the next decode does not try to reuse the bitmap just recycled.
      getMOptions().inBitmap = null;
    }
  }

  // Starts playback from the first frame.
  public final void play() {
    this.playFinished = false;
    this.frameIndex = 0;
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    super.surfaceDestroyed(holder);
    recycleFrame();
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Frames are scaled to fill this rectangle, which covers the full view size.
    this.frameRect.set(0, 0, getWidth(), getHeight());
  }

  public final void setBitmaps(List<Integer> bitmaps) {
    Intrinsics.checkParameterIsNotNull(bitmaps, "bitmaps");
    this.bitmaps.clear();
    this.bitmaps.addAll(bitmaps);
    // New frames may differ in size from the previous set, so any pending reuse bitmap is dropped.
    getMOptions().inBitmap = null;
    requestLayout();
  }

  public final void setDuration(long duration) {
    // Spreads the total over the frames with long division. For example, 1000 ms over 8 frames
    // gives 125 ms per frame. A non-empty list must be set first, because dividing by a size of
    // zero throws.
    setFrameDuration(duration / this.bitmaps.size());
  }

  public final Function0<Unit> getPlayFinishCallBack() {
    return this.playFinishCallBack;
  }

  public final void setPlayFinishCallBack(Function0<Unit> playFinishCallBack) {
    this.playFinishCallBack = playFinishCallBack;
  }

  public final void setIsLoop(boolean loop) {
    this.loop = loop;
  }

  /**
   * CLEAR wipes the surface to transparent, then SRC is restored so that frame bitmaps replace
   * pixels when drawn.
   */
  public final void clearCanvas(Canvas canvas) {
    this.framePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    canvas.drawPaint(this.framePaint);
    this.framePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
  }

  public final void drawNextFrame(Canvas canvas) {
    Function0 callback;
    // With 5 frames, drawing index 4 leaves frameIndex at 5, so the next call lands here.
    if (isAtEnd()) {
      if (this.loop) {
        this.frameIndex = 0;
      } else {
        // The playFinished flag makes the callback fire once per play(), even though this branch
        // runs on every later tick.
        if (!this.playFinished) {
          this.playFinished = true;
          if (this.playFinishCallBack != null) {
            callback = this.playFinishCallBack;
            if (callback == null) {
              Intrinsics.throwNpe();
            }
            callback.invoke();
          }
        }
        // Holds on the last frame. The increment at the end pushes the index past the end again,
        // so that frame is redrawn on each tick.
        this.frameIndex = this.bitmaps.size() - 1;
      }
    }
    BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
    Resources resources = getResources();
    Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
    this.currentFrame = bitmapUtils
        .decodeBitmap(resources, this.bitmaps.get(this.frameIndex), getMOptions());
    // The frame just decoded becomes the reuse target for the next decode.
    getMOptions().inBitmap = this.currentFrame;
    Bitmap bitmap = this.currentFrame;
    if (bitmap == null) {
      Intrinsics.throwNpe();
    }
    canvas.drawBitmap(bitmap, (Rect) null, this.frameRect, this.framePaint);
    this.frameIndex++;
  }

  public FrameSurfaceView(Context context) {
    this(context, null, 0, 6, null);
  }

  public FrameSurfaceView(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
  }

  @Override
  public void drawFrame(Canvas canvas) {
    Intrinsics.checkParameterIsNotNull(canvas, "canvas");
    // Cleared on every call, so a view that has not started shows transparent.
    clearCanvas(canvas);
    if (!isStarted()) {
      return;
    }
    drawNextFrame(canvas);
  }
}
