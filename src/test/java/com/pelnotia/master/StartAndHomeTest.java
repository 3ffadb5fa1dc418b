/*
 * Runs the app's start-up and home screen against a fixed device and the local AppServer. Each
 * test gets fresh storage figures, memory info and a cleared NotificationHelper singleton, then
 * builds activities and follows the intents they start by popping them from the shadow activity or
 * application. The tests cover the first-run path from splash through intro to MainActivity, the
 * card and menu routes of the home and menu tabs, the already-clean page for jobs just run, and
 * the splash ad shown when the app returns from the background. Navigation that starts later is
 * awaited through next(), which polls until a start is recorded.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.service.NotificationCollectorService;
import com.pelnotia.master.ui.activity.*;
import com.app.activity.WebActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import app.base.runtime.RuntimeData;
import app.data.NotificationHelper;
import app.preference.LongPreference;
import server.AppServer;

/** The launcher leads through the splash (and a first run's intro) to the home tab; each home card opens its screen, or the already-clean page when its job ran a moment ago. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndHomeTest {

    /**
     * Set afresh for each test in device().
     */
    private Application app;
    private SharedPreferences prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Before
    public void device() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(LongPreference.PREFS_NAME, 0);
        // The arguments are block count 16 << 20 = 16,777,216, with 5 << 20 = 5,242,880 blocks
        // both free and available, so storage figures on the home screen are fixed.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, 5 << 20, 5 << 20);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 8L << 30 = 8,589,934,592 bytes; the long literal matters since 8 << 30 overflows an int.
        memory.totalMem = 8L << 30;
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService("activity")).setMemoryInfo(memory);
        // NotificationHelper keeps the first application it was given; each test has its own.
        java.lang.reflect.Field helper = NotificationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // Clearing the static field drops the instance kept from an earlier test.
        helper.set(null, null);
    }

    /**
     * Waits for the next recorded activity start and pops it, so a following call sees the start
     * after it; it is needed where a screen navigates after a delay.
     */
    private Intent next(android.app.Activity activity) throws Exception {
        Intent[] intent = new Intent[1];
        // The lambda both stores and tests the popped intent; a one-element array is used because
        // a lambda cannot assign a local variable.
        Await.until(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void launcherLeadsThroughSplashToHomeTab() throws Exception {
        // A new user: the server has listed none of its messages yet.
        AppServer.listedMessages.clear();
        // Granted before the splash is built, because setup() runs its creation at once.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        // The package manager's launch intent is the one the launcher would send to the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash moves on after a delay, so the start is awaited rather than read straight
        // away.
        Intent intro = next(splash);
        // The server switched ads on and gave a splash ad (sdk_type 1): shown in flAdParent, its id kept.
        assertTrue(MyApp.getInstance().getMAdControl().isIs_show_ad());
        assertEquals("ad_1_open_screen", MyApp.getInstance().getGtMessage());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.flAdParent)).getChildCount());
        assertTrue(splash.isFinishing());

        // A first run passes through the three intro pages.
        assertEquals(AppStartIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        AppStartIntroduceActivity introduce = Robolectric.buildActivity(AppStartIntroduceActivity.class, intro).setup().get();
        // Each click advances one page; the third click, on the last page, starts MainActivity.
        for (int i = 0; i < 3; i++) {
            introduce.findViewById(R.id.tvNextStep).performClick();
        }
        Intent main = shadowOf(introduce).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flag defaults to false, so true here can only come from finishing the intro; it is
        // what makes the second splash below skip it.
        assertTrue(prefs.getBoolean("is_show_app_start_activity", false));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(activity.getHomeFragment().isVisible());
        // The menu tab's fragment is not added until that tab is first chosen.
        assertFalse(activity.getThirdFragment().isAdded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rbBottomNavMoney).getVisibility());
        // The unread count and the banners come from the server: the first banner in ivBanner, the rest scattered.
        TextView unread = activity.findViewById(R.id.tvMessageNoticeCount);
        ViewGroup banners = activity.findViewById(R.id.flBannerParent);
        // Both the badge and the banner container fill in from server replies, so they are awaited
        // together.
        Await.until(() -> unread.isShown() && banners.getChildCount() == 1);
        // With no messages listed yet, the full count of 25 is unread.
        assertEquals("25", unread.getText().toString());
        // Once the message list has shown its first page, a later start of the home tab counts the rest.
        SystemMessageListActivity messages = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get();
        Await.until(() -> messages.notifications.size() == 10);
        TextView later = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tvMessageNoticeCount);
        // After the list showed its first page of 10, a new home tab shows 25 − 10 = 15.
        Await.until(() -> later.getText().toString().equals("15"));

        // The menu tab by hide and show; a later start skips the intro.
        ((android.widget.RadioButton) activity.findViewById(R.id.rbBottomNavMenu)).setChecked(true);
        // Runs the fragment transaction the tab change queued, so the visibility checks see its
        // result.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(activity.getThirdFragment().isVisible());
        assertTrue(activity.getHomeFragment().isHidden());
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The intro flag is now set, so the splash goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void eachCardOpensItsScreen() throws Exception {
        // The controller is kept so the activity can be paused and resumed later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View home = main.getHomeFragment().requireView();
        // Each row pairs a card's view id on the home tab with the activity its click should
        // start.
        Object[][] cards = {
                {R.id.tvStartAccelerate, PhoneAccelerateActivity.class},
                {R.id.tvPhoneBattery, AppChargeBatteryActivity.class},
                {R.id.llPhoneAntivirus, KillAntivirusActivity.class},
                {R.id.llNetworkSpeed, NetWorkAccelerateActivity.class},
                {R.id.tvPhoneSuperHot, PhoneDropHotActivity.class},
                {R.id.llCleanGarbage, AppSmartCleanGarbageActivity.class},
                {R.id.tvGameSpeed, AppAccelerateActivity.class},
                {R.id.clPhoneClearGarbage, PhoneCleanGarbageActivity.class},
                {R.id.clPhotoManager, PhotoManagerActivity.class},
                {R.id.clWxClean, WxQQCleanManagerActivity.class},
                {R.id.clQQClean, WxQQCleanManagerActivity.class},
                {R.id.clUnInstallApp, AppUnInstallActivity.class},
                {R.id.flMessageNotice, SystemMessageListActivity.class},
        };
        for (Object[] card : cards) {
            home.findViewById((Integer) card[0]).performClick();
            // Popped right after each click, so each card is checked only against its own start.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) card[1]).getName(), intent.getComponent().getClassName());
            // WeChat and QQ cards open the same screen; for the QQ card the "type" extra must be
            // 1, and the default −1 would fail if it were missing.
            if (card[0].equals(R.id.clQQClean)) {
                assertEquals(1, intent.getIntExtra("type", -1));
            }
        }

        // The notification card asks for listener access first, and opens the manager on return once granted.
        home.findViewById(R.id.clNotification).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // Listing the collector service's component here is how the platform records granted
        // listener access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationCollectorService.class).flattenToString());
        // Pausing and resuming stands for the return from the settings screen; on resume the
        // access is found and the manager opens.
        controller.pause().resume();
        assertEquals(NotificationManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // An antivirus scan 1 hour ago opens the virus-library update instead.
        prefs.edit().putLong("kill_antivirus_last_time", System.currentTimeMillis() - 3600_000L).commit();
        // The card was already clicked in the loop above; resetting its last-click tag to 0 lets
        // this click count as a fresh one.
        home.findViewById(R.id.llPhoneAntivirus).setTag(R.id.LAST_CLICK_TIME_TAG, 0L);
        home.findViewById(R.id.llPhoneAntivirus).performClick();
        assertEquals(UpdateAntivirusActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardsWhoseJobJustRanOpenAlreadyClean() throws Exception {
        long now = System.currentTimeMillis();
        // Each job's last time is set to now with a count, so every card below finds its job just
        // ran.
        prefs.edit().putLong("phone_clean_last_time", now).putLong("phone_clean_count", 2)
                .putLong("phone_more_hot_last_time", now).putLong("phone_more_hot_count", 1)
                .putLong("phone_network_accelerate_last_time", now).putInt("phone_network_accelerate_count", 1).commit();
        RuntimeData.getInstance().setStableVersion("0.9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app (1.0) is newer than the server's stable version: the money tab is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rbBottomNavMoney).getVisibility());
        RuntimeData.getInstance().setStableVersion("1.0");
        View home = main.getHomeFragment().requireView();
        // Each card id pairs with the params_type it must send, 17, 18 and 21; the default 0 makes
        // a missing extra fail.
        int[][] cards = {{R.id.llCleanGarbage, 17}, {R.id.tvPhoneSuperHot, 18}, {R.id.llNetworkSpeed, 21}};
        for (int[] card : cards) {
            home.findViewById(card[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(AppAlreadyCleanActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(card[1], intent.getIntExtra("params_type", 0));
        }
    }

    @Test
    public void returnFromBackgroundShowsSplashAd() throws Exception {
        // Ads are switched on in the stored ad control, and the gt message names the splash ad, so
        // there is an ad to show on return.
        prefs.edit().putString("ad_control_type", "{\"is_show_ad\":true}").commit();
        MyApp.getInstance().setGtMessage("ad_1_open_screen");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The app's process is no longer in the foreground once it stops: it went to the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // IMPORTANCE_CACHED marks the process as not in the foreground.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService("activity")).setProcesses(java.util.Collections.singletonList(process));
        // Pause, stop, restart and start is the lifecycle of coming back from the background; on
        // start MainActivity launches SplashAdActivity.
        controller.pause().stop().restart().start();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        SplashAdActivity splashAd = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        // The splash ad closes itself; afterwards clParent holds the one ad view.
        Await.until(splashAd::isFinishing);
        assertEquals(1, ((ViewGroup) splashAd.findViewById(R.id.clParent)).getChildCount());
    }

    @Test
    public void menuTabReachesEachRoute() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.RadioButton) main.findViewById(R.id.rbBottomNavMenu)).setChecked(true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView list = main.getThirdFragment().requireView().findViewById(R.id.recyclerView);
        // The items come from the server (header + 11); each opens its page or the web page.
        Await.until(() -> list.getAdapter().getItemCount() == 12);
        java.util.Set<String> opened = new java.util.HashSet<>();
        // Position 0 is the header and is skipped; positions 1 to 11 are the items.
        for (int position = 1; position < 12; position++) {
            list.scrollToPosition(position);
            // A holder exists only for a laid-out position, so each scroll is followed by a
            // measure and layout at 480x800 before the lookup.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            // A set is used because several of the 11 items may open the same page; the 9 pages
            // below must each appear at least once.
            opened.add(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        for (Class<?> page : new Class<?>[]{WebActivity.class, SettingActivity.class, AppSettingActivity.class,
                PrivateSpacePasswordActivity.class, ContactManagerActivity.class, ArticleActivity.class,
                RegisterActivity.class, SmartScanActivity.class, AppChargeBatteryActivity.class}) {
            assertTrue(page.getName(), opened.contains(page.getName()));
        }
    }
}
