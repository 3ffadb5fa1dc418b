/*
 * Divides pixels by the display density and rounds half up: 100 px at density 2.75 gives 36.
 */
package common.base.display;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
