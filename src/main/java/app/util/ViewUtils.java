/*
 * Small View helpers that take the view as their first argument: visibility switches, fade, rotate
 * and scale animations, paint creation, and dp or sp to pixel conversion. The visibility and fade
 * helpers do nothing on a null view, while the other helpers throw on null through their parameter
 * checks. Each $default method replaces the arguments whose bit is set in its mask with fixed
 * defaults and then calls the full method, so those defaults live only there.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
   /**
    * Adds 0.5 so that a caller truncating to int gets rounding: 10 dp at density 2.75 gives 27.5 +
    * 0.5 = 28.0.
    */
   public static final float dpToPx(View view, float dp) {
      Intrinsics.checkParameterIsNotNull(view, "$this$dpToPx");
      Resources resources = view.getResources();
      Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
      return dp * resources.getDisplayMetrics().density + 0.5F;
   }

   public static final void hide(View view) {
      if (view != null) {
         // GONE also frees the view's layout space.
         view.setVisibility(View.GONE);
      }

   }

   /**
    * Does nothing to a view that is already GONE, so repeated calls don't restart the animation.
    * Otherwise it sets GONE first and then runs an alpha animation from 1 to 0 that keeps its last
    * frame.
    */
   public static final void fadeOut(View view, long duration) {
      if (view == null || view.getVisibility() != View.GONE) {
         if (view != null) {
            view.setVisibility(View.GONE);
         }

         if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(duration);
            animation.setFillAfter(true);
            view.startAnimation(animation);
         }
      }

   }

   // Each set bit of mask replaces the matching argument with its default value.
   public static void fadeOut$default(View view, long duration, int mask, Object marker) {
      // Example: mask 1 gives a 500 ms fade, while mask 0 keeps the caller's duration.
      if ((mask & 1) != 0) {
         duration = 500L;
      }

      fadeOut(view, duration);
   }

   /**
    * Each call creates a new Paint with flag 1 and dithering on; the view is only checked for
    * null.
    */
   public static final Paint initPaint(View view) {
      Intrinsics.checkParameterIsNotNull(view, "$this$initPaint");
      Paint paint = new Paint(1);
      paint.setDither(true);
      return paint;
   }

   public static final void invisible(View view) {
      if (view != null) {
         // INVISIBLE hides the view but keeps its layout space.
         view.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * false routes to hide, which means GONE rather than INVISIBLE, so the view's layout space
    * collapses.
    */
   public static final void setShown(View view, boolean shown) {
      if (shown) {
         show(view);
      } else {
         hide(view);
      }

   }

   /**
    * One full turn from 0 to 360 degrees, with both pivots at 0.5 using pivot type 1, repeated
    * count times in the given mode.
    */
   public static final void rotateAnim(View view, long duration, int count, int mode) {
      Intrinsics.checkParameterIsNotNull(view, "$this$rotateAnim");
      RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
      animation.setDuration(duration);
      animation.setRepeatCount(count);
      animation.setRepeatMode(mode);
      view.startAnimation(animation);
   }

   // Each set bit of mask replaces the matching argument with its default value.
   public static void rotateAnim$default(View view, long duration, int count, int mode, int mask, Object marker) {
      // Example: mask 6 keeps the given duration but sets count to -1 and mode to 1; mask 7 takes
      // all three defaults, including 3000 ms.
      if ((mask & 1) != 0) {
         duration = 3000L;
      }

      if ((mask & 2) != 0) {
         count = -1;
      }

      if ((mask & 4) != 0) {
         mode = 1;
      }

      rotateAnim(view, duration, count, mode);
   }

   public static final void scaleAnim(View view, float fromX, float toX, float fromY, float toY, int count, int mode, long duration) {
      Intrinsics.checkParameterIsNotNull(view, "$this$scaleAnim");
      ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, 1, 0.5F, 1, 0.5F);
      animation.setRepeatCount(count);
      animation.setRepeatMode(mode);
      animation.setDuration(duration);
      view.startAnimation(animation);
   }

   // Each set bit of mask replaces the matching argument with its default value.
   public static void scaleAnim$default(View view, float fromX, float toX, float fromY, float toY, int count, int mode, long duration, int mask, Object marker) {
      // Example: mask 127 sets every default, scaling from 1.0 to 1.1 on both axes over 800 ms
      // with count -1 and mode 2; mask 64 replaces only the duration.
      if ((mask & 1) != 0) {
         fromX = 1.0F;
      }

      if ((mask & 2) != 0) {
         toX = 1.1F;
      }

      if ((mask & 4) != 0) {
         fromY = 1.0F;
      }

      if ((mask & 8) != 0) {
         toY = 1.1F;
      }

      if ((mask & 16) != 0) {
         count = -1;
      }

      if ((mask & 32) != 0) {
         mode = 2;
      }

      if ((mask & 64) != 0) {
         duration = 800L;
      }

      scaleAnim(view, fromX, toX, fromY, toY, count, mode, duration);
   }

   /**
    * The int cast truncates after adding 0.5, which rounds to a whole pixel: 14 sp at
    * scaledDensity 2.75 gives 38.5 + 0.5 = 39.0, returned as 39.0.
    */
   public static final float spToPx(View view, int sp) {
      Intrinsics.checkParameterIsNotNull(view, "$this$spToPx");
      Resources resources = view.getResources();
      Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
      return (int)(sp * resources.getDisplayMetrics().scaledDensity + 0.5F);
   }

   public static final void show(View view) {
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }

   }

   /**
    * Works like fadeOut in reverse: it skips a view that is already VISIBLE, otherwise makes it
    * VISIBLE and animates alpha from 0 to 1, keeping the final frame.
    */
   public static final void fadeIn(View view, long duration) {
      if (view == null || view.getVisibility() != View.VISIBLE) {
         if (view != null) {
            view.setVisibility(View.VISIBLE);
         }

         if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(duration);
            animation.setFillAfter(true);
            view.startAnimation(animation);
         }
      }

   }

   // Each set bit of mask replaces the matching argument with its default value.
   public static void fadeIn$default(View view, long duration, int mask, Object marker) {
      // Mask bit 1 stands for the duration; when it is set, 500 ms replaces the caller's value.
      if ((mask & 1) != 0) {
         duration = 500L;
      }

      fadeIn(view, duration);
   }
}
