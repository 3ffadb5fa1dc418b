/*
 * An abstract SurfaceView that draws frames on its own HandlerThread. surfaceCreated starts the
 * loop and surfaceDestroyed stops it. Each pass of RenderRunnable locks the surface's canvas,
 * hands it to drawFrame, posts it, calls onFrameFinished and schedules itself again after
 * frameDuration milliseconds. The running flag links the callback thread, which starts and stops
 * rendering, with the render thread, which checks the flag before each frame. Subclasses supply
 * only the drawing and the per-frame hook.
 */
package com.pelnotia.master.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseSurfaceView extends SurfaceView implements android.view.SurfaceHolder.Callback {
    /**
     * Both holders get replaced when rendering restarts, so each thread and handler pair belongs
     * to a single start.
     */
    public Lazy handlerThreadHolder;
    public Lazy handlerHolder;
    public boolean running;
    /**
     * Delay between frames in milliseconds; the default of 50 gives about 20 frames a second.
     */
    public long frameDuration;
    /**
     * The canvas locked for the current frame, or null when locking returned null; the frame's
     * finally block reads it to unlock.
     */
    public Canvas canvas;

    // Kotlin default-arguments constructor: each set bit in mask selects the default for that parameter.
    public BaseSurfaceView(Context context, AttributeSet set, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : set, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BaseSurfaceView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.handlerThreadHolder = LazyKt.lazy(HandlerThreadFactory.INSTANCE);
        // Creating the Handler calls getLooper, which needs the thread already started. This
        // holder must therefore be read only after the thread's start().
        this.handlerHolder = LazyKt.lazy(() -> {
            return new android.os.Handler(getHandlerThreadOf(BaseSurfaceView.this).getLooper());
        });
        this.frameDuration = 50L;
        // Registering here lets surface creation and destruction drive startRendering and
        // stopRendering.
        getHolder().addCallback(this);
        setupSurface();
    }

    public BaseSurfaceView(Context context) {
        this(context, null, 0, 6, null);
    }

    public BaseSurfaceView(Context context, AttributeSet set) {
        this(context, set, 0, 4, null);
    }

    public static final Canvas getCanvasOf(BaseSurfaceView baseSurfaceView) {
        return baseSurfaceView.canvas;
    }

    public static final long getFrameDurationOf(BaseSurfaceView baseSurfaceView) {
        return baseSurfaceView.frameDuration;
    }

    public static final android.os.Handler getHandlerOf(BaseSurfaceView baseSurfaceView) {
        return baseSurfaceView.getMHandler();
    }

    public static final HandlerThread getHandlerThreadOf(BaseSurfaceView baseSurfaceView) {
        return baseSurfaceView.getMHandlerThread();
    }

    public static final boolean isRunningOf(BaseSurfaceView baseSurfaceView) {
        return baseSurfaceView.running;
    }

    public static final void setCanvas(BaseSurfaceView baseSurfaceView, Canvas canvas) {
        baseSurfaceView.canvas = canvas;
    }

    /**
     * Called on the render thread with the locked canvas.
     */
    public abstract void drawFrame(Canvas canvas);

    private final android.os.Handler getMHandler() {
        return (android.os.Handler) this.handlerHolder.getValue();
    }

    private final HandlerThread getMHandlerThread() {
        return (HandlerThread) this.handlerThreadHolder.getValue();
    }

    /**
     * Called on the render thread after every frame, including frames where drawing threw.
     */
    public abstract void onFrameFinished();

    public final void setupSurface() {
        getHolder().setFormat(-3);
        setZOrderOnTop(true);
    }

    public final void startRendering() {
        // A second start while already running returns here and never starts the same thread
        // twice.
        if (this.running) {
            return;
        }
        this.running = true;
        // A thread that a stop has quit cannot start again, so a new surface gets a new thread
        // and handler.
        if (getMHandlerThread().getState() != Thread.State.NEW) {
            this.handlerThreadHolder = LazyKt.lazy(HandlerThreadFactory.INSTANCE);
            this.handlerHolder = LazyKt.lazy(() -> new android.os.Handler(getHandlerThreadOf(BaseSurfaceView.this).getLooper()));
        }
        // The thread must start before getMHandler builds the Handler on its looper.
        getMHandlerThread().start();
        getMHandler().post(new RenderRunnable());
    }

    public final void stopRendering() {
        if (this.running) {
            this.running = false;
            // running becomes false first, so a frame already posted returns at its check. Pending
            // frames are then removed from the queue.
            getMHandlerThread().quit();
            getMHandler().removeCallbacksAndMessages(null);
        }
    }

    public void setFrameDuration(long frameDuration) {
        // The new delay applies from the next time a frame reschedules itself.
        this.frameDuration = frameDuration;
    }

    @Override 
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override 
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        startRendering();
    }

    @Override 
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stopRendering();
    }

    // Draws one frame, then reschedules itself after frameDuration while rendering is running.
    public final class RenderRunnable implements Runnable {
        @Override 
        public void run() {
            // Stops the loop once stopRendering has cleared running; this pass draws nothing and
            // doesn't reschedule.
            if (!BaseSurfaceView.isRunningOf(BaseSurfaceView.this)) {
                return;
            }
            try {
                BaseSurfaceView.setCanvas(BaseSurfaceView.this, BaseSurfaceView.this.getHolder().lockCanvas());
                BaseSurfaceView baseSurfaceView = BaseSurfaceView.this;
                Canvas canvasOf = BaseSurfaceView.getCanvasOf(BaseSurfaceView.this);
                if (canvasOf == null) {
                    // A null canvas throws here and is caught below. drawFrame is skipped and the
                    // loop keeps going.
                    Intrinsics.throwNpe();
                }
                baseSurfaceView.drawFrame(canvasOf);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Canvas canvasOf2 = BaseSurfaceView.getCanvasOf(BaseSurfaceView.this);
                // Only a canvas that was actually locked gets unlocked and posted.
                if (canvasOf2 != null) {
                    BaseSurfaceView.this.getHolder().unlockCanvasAndPost(canvasOf2);
                }
                BaseSurfaceView.this.onFrameFinished();
            }
            // Reschedules even after a failed frame, so one exception doesn't end the loop.
            BaseSurfaceView.getHandlerOf(BaseSurfaceView.this).postDelayed(this, BaseSurfaceView.getFrameDurationOf(BaseSurfaceView.this));
        }
    }
}
