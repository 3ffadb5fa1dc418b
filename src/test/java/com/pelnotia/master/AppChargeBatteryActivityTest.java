/*
 * Robolectric test that posts a sticky ACTION_BATTERY_CHANGED broadcast, then checks the level,
 * charge-time estimate and current the battery screen shows, the fill of its progress bar drawn
 * into a bitmap, and the speed-charge button's text, stored flag and shorter estimate.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.pelnotia.master.ui.activity.AppChargeBatteryActivity;
import com.pelnotia.master.widget.AppBatteryProgressView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;

/** Battery: each second the screen reads the battery broadcast; the speed-charge switch is kept and shortens the estimate. */
@RunWith(RobolectricTestRunner.class)
public class AppChargeBatteryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    /**
     * Native graphics mode lets bar.draw paint real pixels that getPixel can read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsLevelEstimateAndCurrentOfTheBroadcast() throws Exception {
        // 45 % charging over USB: 55 % left at 8 h / 100 per percent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 45).putExtra("scale", 100).putExtra("status", 2).putExtra("plugged", 2));
        AppChargeBatteryActivity activity = Robolectric.buildActivity(AppChargeBatteryActivity.class).setup().get();
        TextView level = activity.findViewById(R.id.tvCurrentBattery);
        TextView time = activity.findViewById(R.id.tvBatteryTime);
        // The screen reads the broadcast on a timer, so the test waits for the level text instead
        // of reading it right after setup.
        Await.until(() -> "45%".equals(level.getText().toString()));
        assertEquals("预计充电时间4.4小时", time.getText().toString());
        assertEquals("每分钟8mA", ((TextView) activity.findViewById(R.id.tvBatterySpeed)).getText().toString());
        AppBatteryProgressView bar = activity.findViewById(R.id.appBatteryProgressView);
        // percent is level / scale: 45 / 100 = 0.45.
        assertEquals(0.45, bar.percent, 1e-9);
        // the bar is green up to 45 % and pale after it
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // Sampled at 10 % and 90 % of the width at mid height: the first point lies inside the 45
        // % fill, the second well past it.
        int filled = drawn.getPixel(bar.getWidth() / 10, bar.getHeight() / 2);
        int empty = drawn.getPixel(bar.getWidth() * 9 / 10, bar.getHeight() / 2);
        // The pixel's hex value is the failure message.
        assertTrue(Integer.toHexString(filled), Color.green(filled) > 150 && Color.red(filled) < 60 && Color.blue(filled) < 120);
        assertTrue(Integer.toHexString(empty), Color.red(empty) > 200 && Color.green(empty) > 200 && Color.blue(empty) > 200);

        TextView button = activity.findViewById(R.id.tvBottomBtn);
        button.performClick();
        assertEquals("极致充电中(点击可关闭)", button.getText().toString());
        assertTrue(activity.getSharedPreferences("app_preferences", 0).getBoolean("phone_battery_is_open", false));
        // With speed charging on, the estimate drops from 4.4 to 2.64 hours, which is 4.4 × 0.6;
        // the text changes on a later refresh, so the test waits for it.
        Await.until(() -> "预计充电时间2.64小时".equals(time.getText().toString()));
    }
}
