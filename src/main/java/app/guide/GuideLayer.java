package app.guide;

import android.graphics.Rect;
import android.view.View;

/**
 * One target of a guide: the view left clear in the dimmed screen and the drawer that paints it.
 */
public final class GuideLayer {
    public final View target;
    public final GuideDrawer drawer;
    public final Rect rect = new Rect();

    public GuideLayer(View target, GuideDrawer drawer) {
        this.target = target;
        this.drawer = drawer;
    }

    /**
     * The target's bounds in the coordinates of the guide view.
     */
    void locate(View guide) {
        int[] targetLocation = new int[2];
        int[] guideLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        guide.getLocationInWindow(guideLocation);
        int left = targetLocation[0] - guideLocation[0];
        int top = targetLocation[1] - guideLocation[1];
        rect.set(left, top, left + target.getWidth(), top + target.getHeight());
    }
}
