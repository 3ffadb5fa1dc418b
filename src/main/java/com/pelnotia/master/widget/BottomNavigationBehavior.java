/*
 * Slides its child view down out of sight while nested content scrolls forward and back up while
 * it scrolls backward, for use as a CoordinatorLayout behavior. onStartNestedScroll accepts only
 * vertical scrolls, so onNestedPreScroll only sees vertical motion. There it builds each 200 ms
 * translationY animator once, on first need, using the child height at that moment. It starts an
 * animator only when the child rests at the matching end position.
 */
package com.pelnotia.master.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

public final class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

  public ObjectAnimator hideAnimator;
  public ObjectAnimator showAnimator;

  public BottomNavigationBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(attrs, "attrs");
  }


  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
      View child, View directTargetChild, View target, int axes,
      int type) {
    Intrinsics.checkParameterIsNotNull(coordinatorLayout, "coordinatorLayout");
    Intrinsics.checkParameterIsNotNull(child, "child");
    Intrinsics.checkParameterIsNotNull(directTargetChild, "directTargetChild");
    Intrinsics.checkParameterIsNotNull(target, "target");
    // Accepts only when the axes value is exactly the vertical flag; a scroll reporting both axes
    // is declined.
    return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child,
      View target, int dx, int dy, int[] consumed, int type) {
    Intrinsics.checkParameterIsNotNull(coordinatorLayout, "coordinatorLayout");
    Intrinsics.checkParameterIsNotNull(child, "child");
    Intrinsics.checkParameterIsNotNull(target, "target");
    Intrinsics.checkParameterIsNotNull(consumed, "consumed");

    // A positive dy hides and a negative dy shows; a dy of zero does nothing.
    if (dy > 0) {
      if (hideAnimator == null) {
        hideAnimator = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, 0, child.getHeight());
        if (hideAnimator == null) {
          Intrinsics.throwNpe();
        }
        hideAnimator.setDuration(200);
      }
      // The hide runs only while the child is at or above its resting position, so repeated scroll
      // events during or after a hide do not restart it.
      if (hideAnimator != null && child.getTranslationY() <= 0) {
        if (hideAnimator == null) {
          Intrinsics.throwNpe();
        }
        hideAnimator.start();
      }
    } else if (dy < 0) {
      if (showAnimator == null) {
        showAnimator = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, child.getHeight(), 0);
        if (showAnimator == null) {
          Intrinsics.throwNpe();
        }
        showAnimator.setDuration(200);
      }
      // The show starts only once the child is fully hidden, its translation at least its height.
      if (hideAnimator != null && child.getTranslationY() >= child.getHeight()) {
        if (showAnimator == null) {
          Intrinsics.throwNpe();
        }
        showAnimator.start();
      }
    }
    // Nothing is written into consumed, so the scrolling view still receives the whole scroll
    // distance.
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
  }
}
