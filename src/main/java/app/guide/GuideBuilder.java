/*
 * Gathers a guide's targets, overlay layout, listener and cancel setting, then show() builds a
 * GuideView from them and adds it over the whole decor view of the fragment's activity. The
 * setters only store values, so they must run before show(). The layer list itself is handed to
 * the view, not copied.
 */
package app.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the targets, layout and listener of one guide step and shows it over the fragment's
 * window.
 */
public final class GuideBuilder {
    private final Fragment fragment;
    private final List<GuideLayer> layers = new ArrayList<>();
    private int layoutRes;
    private OnGuideListener listener;
    /**
     * Defaults to true, so any tap on the overlay dismisses it unless this is turned off.
     */
    private boolean everywhereCancelable = true;

    public interface OnGuideListener {
        void onLayout(GuideView guide);

        void onDismiss(GuideView guide);
    }

    public GuideBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    public void addTarget(View target, GuideDrawer drawer) {
        layers.add(new GuideLayer(target, drawer));
    }

    /**
     * Left at 0, no layout is inflated, because GuideView checks for 0.
     */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setListener(OnGuideListener listener) {
        this.listener = listener;
    }

    public void setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
    }

    public void show() {
        // requireActivity throws when the fragment is not attached, so show() must be called while
        // it is.
        Activity activity = fragment.requireActivity();
        GuideView guide = new GuideView(activity, layers, layoutRes, listener, everywhereCancelable);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(guide,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
