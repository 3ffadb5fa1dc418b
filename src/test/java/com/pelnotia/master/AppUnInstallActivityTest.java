/*
 * Robolectric test that installs two apps whose package names share a prefix, opens the uninstall
 * screen, and checks the list order, the summed size on the uninstall button, the delete intents
 * started for the chosen apps and the list after a package-removed broadcast. installApp builds
 * each app on a real file in the cache directory, so the size the app reads is the byte count
 * written there.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.pelnotia.master.ui.activity.AppUnInstallActivity;
import com.pelnotia.master.widget.CommonToolBarViewParent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.AppServer;

/** The user apps are listed largest first; the chosen ones go to the system uninstall prompt and leave the list when removed;
 * an app whose name the removed one begins with stays. */
@RunWith(RobolectricTestRunner.class)
public class AppUnInstallActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    /** A launcher app of the given apk size, as the package manager reports it (shared with the notification test). */
    static void installApp(String pkg, int size) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file's length is the app size: size bytes of zeros written to <pkg>.apk.
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[size]);
        }
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.nonLocalizedLabel = pkg;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.sourceDir = apk.getPath();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info.activityInfo.applicationInfo;
        // installPackage makes the package known to the package manager; the resolve info below
        // makes it show up in the MAIN/LAUNCHER query.
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test
    public void listsAppsBySizeUninstallsTheChosenAndDropsRemovedOnes() throws Exception {
        // "com.example.small" is a prefix of "com.example.small.pro", so removing the second must
        // not drop the first.
        installApp("com.example.small", 1024);
        installApp("com.example.small.pro", 4096);
        AppUnInstallActivity activity = Robolectric.buildActivity(AppUnInstallActivity.class).setup().get();
        // The list is filled off the main thread, so the test waits until both apps are in it.
        Await.until(() -> activity.appList.size() == 2);
        // Largest first: the 4096-byte app comes before the 1024-byte one.
        assertEquals("com.example.small.pro", activity.appList.get(0).getPkgName());
        // The adapter reports one more item than the two apps.
        assertEquals(3, activity.getAdapter().getItemCount());

        ((CommonToolBarViewParent) activity.findViewById(R.id.toolBarParent)).getRightText().performClick();
        TextView uninstall = activity.findViewById(R.id.tvUnInstallApp);
        // The button sums the chosen apps, 1024 + 4096 = 5120 bytes, so clicking the toolbar's
        // right text chose both.
        assertEquals("卸载 " + app.util.FormatKt.formatSize(5120), uninstall.getText().toString());
        uninstall.performClick();
        for (String pkg : new String[] {"com.example.small", "com.example.small.pro"}) { // last started first
            Intent prompt = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, prompt.getAction());
            assertEquals("package:" + pkg, prompt.getDataString());
        }

        // The data URI names the removed package as a package: URI; idling the main looper
        // delivers the broadcast.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.small.pro")));
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.appList.size());
        assertEquals("com.example.small", activity.appList.get(0).getPkgName());
    }
}
