/*
 * Keeps one SwipeLayout per activity in a static map. postCreate moves the decor view's first
 * child into that layout and puts the layout back into the decor, so every touch on the screen
 * passes through SwipeLayout first. postCreate needs a prior attach: with no entry, the content
 * has already been removed from the decor when addView on the null layout throws
 * NullPointerException. Until detach runs, the map holds the activity and its views.
 */
package lifecycle.helper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a screen be closed by swiping it to the right: attach in onCreate, postCreate in
 * onPostCreate (the content view exists then), detach in onDestroy.
 */
public final class ActivityHelper {
    private static final Map<Activity, SwipeLayout> layouts = new HashMap<>();

    public static void attach(Activity activity) {
        // A second attach for the same activity replaces its layout.
        layouts.put(activity, new SwipeLayout(activity));
    }

    public static void postCreate(Activity activity) {
        SwipeLayout layout = layouts.get(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        // The content is detached first because a view can have only one parent; addView throws
        // IllegalStateException otherwise.
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout);
    }

    public static void detach(Activity activity) {
        layouts.remove(activity);
    }

    /**
     * Moves the screen with a rightward drag; let go past a third of the width, the screen closes,
     * otherwise it slides back.
     */
    private static final class SwipeLayout extends FrameLayout {
        private final Activity activity;
        private final int touchSlop;
        private float downX;
        private float downY;

        SwipeLayout(Activity activity) {
            super(activity);
            this.activity = activity;
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // The down point is recorded and never intercepted, so taps and child scrolls still
            // begin normally.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
                return false;
            }
            float dx = event.getRawX() - downX;
            // Intercepts only a move that is past touch slop to the right and more horizontal than
            // vertical. With a slop of 24 px, dx 30 and dy 10 intercepts, while dx 30 and dy 40
            // stays with the children. Raw coordinates are used because the content moves under
            // the finger.
            return event.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop
                    && dx > Math.abs(event.getRawY() - downY);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            View content = getChildAt(0);
            // Leftward drags clamp to 0, so the content never moves left of its place.
            float dx = Math.max(0f, event.getRawX() - downX);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On a 1080 px wide screen the threshold is 360 px: letting go at 400 finishes
                    // the activity, at 300 it slides back.
                    if (dx > getWidth() / 3f) {
                        activity.finish();
                    } else {
                        content.animate().translationX(0f).start();
                    }
                    break;
                default:
                    break;
            }
            // Returning true keeps the rest of the gesture coming here.
            return true;
        }
    }
}
