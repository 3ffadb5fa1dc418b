package app.guide;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Paints over one guide target, after GuideView has dimmed the screen around it.
 */
public interface GuideDrawer {
    void draw(Canvas canvas, Paint paint, GuideLayer layer);
}
