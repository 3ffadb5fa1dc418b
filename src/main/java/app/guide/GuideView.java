/*
 * Full-window overlay that darkens everything, cuts a clear rectangle over each target view and
 * lets that target's drawer paint there, with an optional inflated layout as children on top. The
 * listener hears onLayout once, on the first layout pass, and onDismiss when dismiss() removes the
 * view from its parent. Every touch is consumed, and a finger lift closes the guide when
 * everywhereCancelable is set.
 */
package app.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The guide over the whole window: dims the screen except its targets, shows the guide layout on
 * top and reports its first layout and its dismissal to the listener.
 */
@SuppressLint("ViewConstructor")
public final class GuideView extends FrameLayout {
    private final List<GuideLayer> layers;
    private final GuideBuilder.OnGuideListener listener;
    private final boolean everywhereCancelable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean laidOut;

    GuideView(Context context, List<GuideLayer> layers, int layoutRes, GuideBuilder.OnGuideListener listener,
              boolean everywhereCancelable) {
        super(context);
        this.layers = layers;
        this.listener = listener;
        this.everywhereCancelable = everywhereCancelable;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // FrameLayout skips onDraw by default; without this the dim and the cut-outs would never
        // be painted.
        setWillNotDraw(false);
        setClickable(true);
        if (layoutRes != 0) {
            LayoutInflater.from(context).inflate(layoutRes, this, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The listener places the guide layout next to its target, before the children are laid
        // out.
        if (!laidOut) {
            // Set first, so every later layout pass skips the listener.
            laidOut = true;
            if (listener != null) {
                listener.onLayout(this);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The CLEAR paint erases only inside this offscreen layer, so the holes show what lies
        // beneath once the layer is composited.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // Black at alpha 0x99, which is 153 of 255, or about 60% dim.
        canvas.drawColor(Color.parseColor("#99000000"));
        for (GuideLayer layer : layers) {
            // Located again on every draw, since targets can move; the rect is in this view's
            // coordinates.
            layer.locate(this);
            canvas.drawRect(layer.rect, clearPaint);
            layer.drawer.draw(canvas, paint, layer);
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (everywhereCancelable && event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        // Returning true for every event keeps touches from reaching the screen below.
        return true;
    }

    public void dismiss() {
        // Once the view has been removed, a second call returns here without calling the listener
        // again.
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onDismiss(this);
        }
    }
}
