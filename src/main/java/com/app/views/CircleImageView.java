/*
 * Image view that clips its drawing to a rounded rectangle, with the radii set in dp and converted
 * to pixels.
 */
package com.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path path = new Path();
    private float radiusX;
    private float radiusY;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Corner radii in dp.
     */
    public void setCornerRadius(int radiusX, int radiusY) {
        float density = getResources().getDisplayMetrics().density;
        // For example, density 3 and 8 dp give a 24 px radius. The radii stay 0, which means
        // square corners, until this is called.
        this.radiusX = radiusX * density;
        this.radiusY = radiusY * density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radiusX, radiusY, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image is drawn only inside the rounded rect.
        // The rect is rebuilt on each draw to follow the current size.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
