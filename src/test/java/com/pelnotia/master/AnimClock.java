package com.pelnotia.master;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pelnotia.master.widget.FrameSurfaceView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Moves the main looper's clock (animators, timers, delayed posts) until a condition holds; plays frame views. */
public final class AnimClock {

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) throw new AssertionError("condition not met");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Robolectric has no surface to render on: draws the frames as the render thread would. */
    public static void playFrames(FrameSurfaceView frames) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int i = 0; i <= frames.bitmaps.size(); i++) {
            frames.drawFrame(canvas);
        }
    }
}
