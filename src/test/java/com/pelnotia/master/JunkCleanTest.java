/*
 * Runs the junk scan and clean end to end over a FakeMediaStore holding two app cache files, one
 * apk and one log file, 10000 bytes in all. It checks the scan total and each group's title and
 * size, unticks the apk group and presses clean. It then builds the PelnoTiaCoreService that the
 * press started and waits until only the apk file and its row remain. Finally it lets the clean
 * dialog's countdown pass, plays its frames by hand, and checks the clean count and the start of
 * CleanFinishActivity, ending with the scanning activity finishing.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotia.master.model.SmartCleanModel;
import com.pelnotia.master.service.PelnoTiaCoreService;
import com.pelnotia.master.ui.activity.AppSmartCleanGarbageActivity;
import com.pelnotia.master.ui.activity.CleanFinishActivity;
import com.pelnotia.master.widget.AppSmartCleanScanView;
import com.pelnotia.master.widget.FrameSurfaceView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.clean.adapter.SmartCleanAdapter;
import app.util.FormatKt;
import server.AppServer;

/** The junk scan lists the cache, apk and log files on storage; clean deletes the ticked groups' files and ends on the result page. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void scannedJunkIsDeletedAndTheResultPageCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The two installed apps own the two Android/data/<package>/cache paths added below, which
        // is why the cache group later holds one row per app.
        installUserApp(app, "com.example.game");
        installUserApp(app, "com.example.chat");
        FakeMediaStore.install();
        android.net.Uri files = MediaStore.Files.getContentUri("external");
        // Sizes: cache 2000 + 3000 = 5000, apk 4000, log 1000, total 10000; no file is ad junk, so
        // that group stays at 0.
        List<File> junk = Arrays.asList(
                FakeMediaStore.add(files, "Android/data/com.example.game/cache/img.tmp", "application/octet-stream", new byte[2000], 2000),
                FakeMediaStore.add(files, "Android/data/com.example.chat/cache/msg.tmp", "application/octet-stream", new byte[3000], 3000),
                FakeMediaStore.add(files, "Download/old.apk", "application/vnd.android.package-archive", new byte[4000], 4000),
                FakeMediaStore.add(files, "logs/app.log", "text/plain", new byte[1000], 1000));
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.old";
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = "com.example.old";
        // Registers package info for the apk's path, so reading that archive yields package
        // com.example.old.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(junk.get(2).getPath(), archive);

        ActivityController<AppSmartCleanGarbageActivity> controller = Robolectric.buildActivity(AppSmartCleanGarbageActivity.class).setup();
        AppSmartCleanGarbageActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SmartCleanAdapter adapter = (SmartCleanAdapter) list.getAdapter();
        // The scan is done once no row of the adapter's data is still in its scanning state.
        Await.until(() -> adapter.getData().stream().noneMatch(SmartCleanModel::isScan));
        assertEquals(FormatKt.formatSize(10000), ((AppSmartCleanScanView) activity.findViewById(R.id.pelnoTiaScanView)).getFileSize());
        // The list shows each group with its size (scrolled to in turn); the cache group holds one
        // row per app.
        assertEquals(2, ((ViewGroup) list.getChildAt(0).findViewById(R.id.layout_child)).getChildCount());
        // Group titles in adapter order, paired with the sizes worked out above: the two cache
        // files, no ad junk, the apk, the log.
        String[] titles = {"缓存垃圾", "广告垃圾", "安装包", "其他垃圾"};
        long[] sizes = {5000, 0, 4000, 1000};
        for (int i = 0; i < titles.length; i++) {
            list.scrollToPosition(i);
            // Scrolling only requests a layout; idling the main looper performs it, so the row at
            // position i has a view holder.
            ShadowLooper.idleMainLooper();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            // cb_select carries the group's size as its text, and clicking it toggles the group's
            // tick.
            assertEquals(FormatKt.formatSize(sizes[i]), ((TextView) row.findViewById(R.id.cb_select)).getText().toString());
        }
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_select).performClick(); // untick the apk group

        activity.findViewById(R.id.tvCleanGarbageBtn).performClick();
        // The clean button only records a start of PelnoTiaCoreService; Robolectric does not run
        // it, so the test builds the service from that recorded intent.
        Intent service = shadowOf(app).getAllStartedServices().stream()
                .filter(it -> it.getComponent().getClassName().equals(PelnoTiaCoreService.class.getName())).findFirst().get();
        Robolectric.buildService(PelnoTiaCoreService.class, service).create();
        // Three of the four files and rows must go; the unticked apk is the one that stays.
        Await.until(() -> junk.stream().filter(File::exists).count() == 1 && FakeMediaStore.count(MediaStore.Files.getContentUri("external")) == 1);
        assertTrue(junk.get(2).exists());

        // The dialog counts down for 6 s, then plays its finish frames; Robolectric has no
        // surface to render on, so the test draws them as the render thread would.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // The clean dialog is found by the tag it was shown with; its frame view is the first
        // child of flSurfaceView.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("app_clean_dialog_fragment");
        FrameSurfaceView frames = (FrameSurfaceView) ((ViewGroup) dialog.requireView().findViewById(R.id.flSurfaceView)).getChildAt(0);
        AnimClock.playFrames(frames);
        ShadowLooper.idleMainLooper();
        // The finished clean raises phone_clean_count from its default of 0 to 1.
        assertEquals(1L, app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getLong("phone_clean_count", 0));
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("清理成功", finish.getStringExtra("params_title"));

        CleanFinishActivity result = Robolectric.buildActivity(CleanFinishActivity.class, finish).setup().get();
        // Once the result page shows its content, the scanning activity must be finishing and the
        // result page must not.
        Await.until(() -> result.findViewById(R.id.clParent).isShown());
        assertTrue(activity.isFinishing());
        assertFalse(result.isFinishing());
    }

    /**
     * Installs packageName as a user app with an apk under /data/app and a launcher activity;
     * every call adds another ResolveInfo for the same MAIN/LAUNCHER intent.
     */
    static void installUserApp(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".MainActivity";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }
}
