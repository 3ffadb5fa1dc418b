/*
 * Sets the status bar's color and whether the activity's content is drawn beneath it. Each path
 * clears the translucent-status flag, asks the window to paint the system bar background and then
 * sets the bar color directly. setColor removes the fullscreen-layout flag, while setTranslucent
 * adds it. fitToolbar builds on setTranslucent by pushing a toolbar down by the status bar height.
 */
package app.immersion.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色和沉浸式
 */
public final class ImmersiveUtil {

    /**
     * 设置状态栏颜色；全透明时内容延伸到状态栏下面
     */
    public static void setColor(Activity activity, int color) {
        // A fully transparent color, such as 0x00FF0000, becomes a transparent black bar with the
        // content extended beneath it.
        if (Color.alpha(color) == 0) {
            setTranslucent(activity, 0);
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        // Dropping this flag puts the content back below the bar if setTranslucent ran before.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 半透明状态栏，内容延伸到状态栏下面
     *
     * @param alpha 状态栏黑色的透明度 0-255
     */
    public static void setTranslucent(Activity activity, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // alpha is clamped to 0..255, so 300 becomes 255 (opaque black) and -5 becomes 0.
        window.setStatusBarColor(Color.argb(Math.max(0, Math.min(255, alpha)), 0, 0, 0));
    }

    /**
     * 透明状态栏，标题栏加上状态栏的高度
     */
    public static void fitToolbar(Activity activity, View toolbar) {
        setTranslucent(activity, 0);
        int height = 0;
        // The platform's status_bar_height dimen is looked up by name; if it is not found, height
        // stays 0 and the padding is unchanged.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        // Only a fixed height grows, because MATCH_PARENT and WRAP_CONTENT are negative. For
        // example, 56px with a 24px bar becomes 80px.
        if (params != null && params.height > 0) {
            params.height += height;
            toolbar.setLayoutParams(params);
        }
    }
}
