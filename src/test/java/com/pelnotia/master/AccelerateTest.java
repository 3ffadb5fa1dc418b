/*
 * Robolectric tests of the two boost flows against the local AppServer. The first drives
 * NetWorkAccelerateActivity with faked traffic counters, then checks the shown speed, a downloaded
 * apk, the stored run count and the hand-off to CleanFinishActivity. The second installs two fake
 * launcher apps and goes from the game-boost grid to the add screen and back. It checks that
 * adding stores the package in Room, that the add screen leaves out stored apps, and that a
 * select-mode tap deletes for good. Timing rests on idling the main looper past each animation.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.pelnotia.master.room.AppDataBase;
import com.pelnotia.master.ui.activity.AppAccelerateActivity;
import com.pelnotia.master.ui.activity.AppAccelerateAddActivity;
import com.pelnotia.master.ui.activity.CleanFinishActivity;
import com.pelnotia.master.ui.activity.NetWorkAccelerateActivity;
import com.pelnotia.master.widget.FrameSurfaceView;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTrafficStats;

import server.AppServer;

/** The network boost figure comes from the traffic counters; game boost lists the apps added on its add screen
 * and removes one tapped in select mode. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the local AppServer once for the class.
        AppServer.start();
        System.setProperty("app.ping", "ping -c 1 -w 1 127.0.0.1");
    }

    @Test
    public void networkBoostShowsAThirdOfThePeakAndStoresItsCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // OkDownload's content provider is created before the activity.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Gives the external files dir 100000 blocks total, free and available under StatFs.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 100000, 100000);
        // The counter reads 0 while the activity sets up, so the first sample is 0 and the later 3
        // MB is one jump.
        ShadowTrafficStats.setTotalRxBytes(0);
        // setup() runs create, start and resume.
        ActivityController<NetWorkAccelerateActivity> controller = Robolectric.buildActivity(NetWorkAccelerateActivity.class).setup();
        NetWorkAccelerateActivity activity = controller.get();
        ShadowTrafficStats.setTotalRxBytes(3 * 1024 * 1024); // 3 MB in the first second, none after

        TextView promote = activity.findViewById(R.id.tvPromoteNetSpeed);
        Await.until(() -> promote.getVisibility() == View.VISIBLE);
        // A third of the 3 MB peak: 3 × 1048576 bytes / 3 = 1048576 bytes, shown as 1MB/S.
        assertEquals("1MB/S", promote.getText().toString());
        // Expects a non-empty apk named update plus the package name in the downland/apk external
        // dir.
        assertTrue(new File(activity.getExternalFilesDir("downland"), "apk/update" + app.getPackageName() + ".apk").length() > 0);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the gauge's finish animation
        // The run count lives in app_preferences; a missing key reads as the default 0, so 1 means
        // this run stored its count.
        assertEquals(1L, app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getLong("phone_network_accelerate_count", 0));
        FrameSurfaceView frames = activity.findViewById(R.id.fsAccelerateFinish);
        // The finish screen is checked only after the finish frames have been played through.
        AnimClock.playFrames(frames);
        Intent finish = shadowOf(activity).getNextStartedActivity();
        // The started activity must be CleanFinishActivity, carrying the title extra checked next.
        assertEquals(CleanFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("加速成功", finish.getStringExtra("params_title"));
        controller.destroy();
    }

    @Test
    public void anAppAddedOnTheAddScreenIsStoredAndShownForGameBoost() throws Exception {
        // Each app is installed and given a launcher entry with its package name as label, so rows
        // show the package name as the app name.
        for (String pkg : new String[] {"com.example.game", "com.example.other"}) { // user apps with a launcher entry
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.nonLocalizedLabel = pkg;
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = pkg;
            info.activityInfo.applicationInfo.sourceDir = "/none";
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = pkg;
            packageInfo.applicationInfo = info.activityInfo.applicationInfo;
            ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            packages.installPackage(packageInfo);
            packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        ActivityController<AppAccelerateActivity> boostController = Robolectric.buildActivity(AppAccelerateActivity.class).setup();
        AppAccelerateActivity boost = boostController.get();
        // The table starts empty, so showGroups leaves just the add entry with category -1.
        Await.until(() -> boost.placeList.size() == 1); // only the add entry
        RecyclerView places = boost.findViewById(R.id.recyclerView);
        // Clicking the one cell fires onAddClick, which starts AppAccelerateAddActivity; the test
        // catches that intent and builds the add screen from it.
        places.getChildAt(0).performClick();
        Intent add = shadowOf(boost).getNextStartedActivity();

        ActivityController<AppAccelerateAddActivity> addController = Robolectric.buildActivity(AppAccelerateAddActivity.class, add).setup();
        AppAccelerateAddActivity addScreen = addController.get();
        // Both installed apps are offered.
        Await.until(() -> addScreen.appList.size() == 2);
        RecyclerView apps = addScreen.findViewById(R.id.recyclerView);
        // Only the row named com.example.game gets its tvAccelerate click; rows without a
        // tvAppName are skipped by the null check.
        for (int i = 0; i < apps.getChildCount(); i++) {
            View row = apps.getChildAt(i);
            TextView name = row.findViewById(R.id.tvAppName);
            if (name != null && name.getText().toString().equals("com.example.game")) {
                row.findViewById(R.id.tvAccelerate).performClick();
            }
        }
        // Two seconds cover the 1500 ms AppAccelerateProgressView fill, after which the added app
        // has left the add list.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the row's progress animation
        assertEquals(1, addScreen.appList.size());

        // The boost screen picks up the insert without a reload: the game plus the add entry.
        Await.until(() -> boost.placeList.size() == 2);
        assertEquals("com.example.game", boost.placeList.get(0).getPkgName());
        // The DAO query runs on its own thread and get() blocks for the result; Room by default
        // rejects queries on the main thread.
        List<String> stored = Executors.newSingleThreadExecutor().submit(() ->
                AppDataBase.Companion.getInstance(boost).getAppAccelerateDao().getPkgNames()).get();
        assertEquals(List.of("com.example.game"), stored);

        // the add screen now offers only the other app; the delay comes from a ping of this machine
        AppAccelerateAddActivity again = Robolectric.buildActivity(AppAccelerateAddActivity.class, add).setup().get();
        // Stored apps are left out, so only com.example.other remains.
        Await.until(() -> again.appList.size() == 1);
        assertEquals("com.example.other", again.appList.get(0).getPkgName());
        TextView delay = boost.findViewById(R.id.tvNetworkDelay);
        // Waits for showTitle to set the delay text.
        Await.until(() -> delay.getText().length() > 0);
        assertTrue(delay.getText().toString(), delay.getText().toString().startsWith("当前网络顺畅:"));

        // with the other app added too, a long press turns select mode on and a tap removes the first game for good
        ((RecyclerView) again.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.tvAccelerate).performClick();
        // Again past the 1500 ms fill.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two stored apps plus the add entry.
        Await.until(() -> boost.placeList.size() == 3);
        places.getChildAt(0).performLongClick();
        // Runs the pending rebind from notifyDataSetChanged, so iv_select becomes visible.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, places.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
        // In select mode the tap runs onItemClick, which deletes com.example.game off the main
        // thread.
        places.getChildAt(0).performClick();
        Await.until(() -> boost.placeList.size() == 2);
        // A new instance reloads from the database, so the delete is checked as stored, not only
        // as shown.
        AppAccelerateActivity restarted = Robolectric.buildActivity(AppAccelerateActivity.class).setup().get();
        Await.until(() -> !restarted.placeList.isEmpty());
        // com.example.other plus the add entry.
        assertEquals(2, restarted.placeList.size());
        assertEquals("com.example.other", restarted.placeList.get(0).getPkgName());
        addController.destroy();
        boostController.destroy();
    }
}
