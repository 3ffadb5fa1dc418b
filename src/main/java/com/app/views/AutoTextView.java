/*
 * Text switcher whose single-line TextViews flip around the horizontal axis while sliding by half
 * the view's height. The constructor reads size and color attributes, registers itself as the view
 * factory and installs two FlipAnimation instances. Incoming text turns from -90 to 0 degrees and
 * outgoing text from 0 to 90 degrees, each over 800 ms with acceleration. makeView builds each
 * child from the textSize and textColor fields as they stand at that moment.
 */
package com.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pelnotia.master.R;

import app.util.LogUtil;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Size in sp, as TextView.setTextSize expects by default.
     */
    public float textSize = 12.0f;
    public int textColor = Color.WHITE;
    public FlipAnimation inAnimation;
    public FlipAnimation outAnimation;
    public Context context;


    public AutoTextView(Context context) {
        this(context, null);
    }

    /**
     * attrs is null through the one-argument constructor, and obtainStyledAttributes then gives
     * the defaults.
     */
    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView(context, attrs);
    }

    public final FlipAnimation createAnimation(float start,
                                               float end, boolean turnIn, boolean turnUp) {
        FlipAnimation rotation = new FlipAnimation(start, end, turnIn, turnUp);
        rotation.setDuration(800);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());

        return rotation;
    }

    public final void initView(Context context, AttributeSet attrs) {
        // Attributes must be read before setFactory, because ViewSwitcher creates both children
        // through makeView as soon as a factory is set.
        readAttributes(context, attrs);
        setFactory(this);

        inAnimation = createAnimation(-90, 0, true, true);
        outAnimation = createAnimation(0, 90, false, true);
        FlipAnimation inAnimationDown = createAnimation(90, 0, true, false);
        FlipAnimation outAnimationDown = createAnimation(0, -90, false, false);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AutoTextView);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Converts the pixel dimension back to sp: e.g. 24 px at scaledDensity 2 gives 12, and the
        // default gives 12 at any density.
        textSize = typedArray.getDimension(R.styleable.AutoTextView_textSize, 12.f * scaledDensity) / scaledDensity;
        textColor = typedArray.getColor(R.styleable.AutoTextView_textColor, Color.WHITE);
        typedArray.recycle();
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(textSize);
        textView.setMaxLines(1);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.LEFT);
        LogUtil.info("测试", "颜色:"+textColor);
        return textView;
    }

    /**
     * Only stores the color; children makeView has already created keep theirs.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    /**
     * Rotates a child about the X axis around the switcher's center while moving it along Y;
     * translateReverse selects the incoming path and forward sets the sign of the movement.
     */
    public class FlipAnimation extends Animation {
        public final float fromDegrees;
        public final float toDegrees;
        public Camera camera;
        public final boolean translateReverse;
        public float centerX;
        public float centerY;
        public final boolean forward;

        public FlipAnimation(float fromDegrees, float toDegrees,
                             boolean translateReverse, boolean forward) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.translateReverse = translateReverse;
            this.forward = forward;
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);

            camera = new Camera();
            // The center comes from the AutoTextView's own size, not from the width and height
            // passed in.
            centerY = AutoTextView.this.getHeight() / 2;
            centerX = AutoTextView.this.getWidth() / 2;
        }

        @Override
        public void applyTransformation(float interpolatedTime,
                                        Transformation transformation) {
            // Linear in interpolated time: e.g. from -90 to 0 at time 0.5 gives -45 degrees.
            float degrees = fromDegrees
                    + ((toDegrees - fromDegrees) * interpolatedTime);
            float centerX = this.centerX;
            float centerY = this.centerY;
            Camera camera = this.camera;

            final int direction = forward ? 1 : -1;

            final Matrix matrix = transformation.getMatrix();

            camera.save();
            // Incoming, the Y offset runs from -direction*centerY at time 0 to 0 at time 1;
            // outgoing, from 0 to direction*centerY. With centerY 20 and forward, an incoming view
            // starts 20 units off and ends in place.
            if (translateReverse) {
                camera.translate(0.0f, direction * this.centerY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                camera.translate(0.0f, direction * this.centerY * (interpolatedTime), 0.0f);
            }

            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Makes the rotation pivot on the center: move the center to the origin, apply the
            // camera matrix, then move it back.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);

        }

    }

}
