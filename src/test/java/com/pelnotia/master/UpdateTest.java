/*
 * Runs the app's update flow against the local server. The job service's check runs twice: first
 * with the server's version equal to the app's, then with a newer one. After the second check the
 * tip and install dialogs are clicked through, and the saved file and installer intent are
 * checked. A direct DownLoadService run for a missing file must start no activity and post a
 * single notification. The second test calls downloadApk with a missing url and waits for the
 * shown install dialog to close.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.app.dialog.UpdateInstallDialog;
import com.app.dialog.UpdateTipDialog;
import com.app.services.DownLoadService;
import com.app.services.JopIntentServicer;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import app.api.ServiceLocator;
import app.util.DeviceUtil;
import app.util.FileUtil;
import server.AppServer;

/** The update check offers the server's update when it is newer than the app, downloads it and hands it to the installer; a failed download is not installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Base url from AppServer.start(); the missing-file urls are built on it.
     */
    static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void updateIsDownloadedAndInstalledButAFailedDownloadIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the providers the libraries' manifests declare at start; Robolectric does not
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Gives the external files directory 100000 free blocks, so StatFs reads there report
        // room.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 100000, 100000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // startJobService only records the intent with Robolectric; the last recorded one is later
        // handed to onHandleIntent by hand.
        ServiceLocator.getFacade().startJobService(activity, true);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent job = started.get(started.size() - 1);
        // The server's latest version is the app's own (its manifest's 1.0): no tip.
        AppServer.latestVersion = DeviceUtil.getVersionName(app);
        assertEquals("1.0", AppServer.latestVersion);
        // Counts the check requests already logged, so the wait below can tell when this run's
        // request has arrived.
        int checks = java.util.Collections.frequency(AppServer.requests, "GET /api/app_versions/check");
        Robolectric.buildIntentService(JopIntentServicer.class, job).create().get().onHandleIntent(job);
        Await.until(() -> java.util.Collections.frequency(AppServer.requests, "GET /api/app_versions/check") > checks);
        // The request reaching the server does not mean its answer has been handled. The sleep and
        // the looper idle give a tip time to appear before the test asserts there is none.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        // A newer one is offered, judged against the installed version.
        AppServer.latestVersion = "1.1";
        Robolectric.buildIntentService(JopIntentServicer.class, job).create().get().onHandleIntent(job);
        // The tip comes from the server's answer, so the test waits for it instead of idling the
        // looper once.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateTipDialog);
        UpdateTipDialog tip = (UpdateTipDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.featureView.getText().toString().contains("修复已知问题"));
        tip.updateButton.performClick();
        UpdateInstallDialog install = (UpdateInstallDialog) ShadowDialog.getLatestDialog();
        install.installButton.performClick();
        // The installer intent is started once the download ends, so its appearance marks the
        // finished download.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(100, install.progressBar.getProgress());
        // The saved file must be exactly 256 * 1024 bytes, the size of the served update.
        assertEquals(256 * 1024, new File(FileUtil.getApkDir(), "update" + app.getPackageName() + ".apk").length());

        String missing = server + "files/missing.apk";
        Intent download = new Intent(app, DownLoadService.class).putExtra("download_url", missing);
        Robolectric.buildIntentService(DownLoadService.class, download).create().get().onHandleIntent(download);
        File dir = new File(FileUtil.getDownloadDir());
        // Waits until OkDownload holds no pending or running task for the same url, directory and
        // file name, which means the failed download has ended.
        Await.until(() -> !StatusUtil.isSameTaskPendingOrRunning(
                new com.liulishuo.okdownload.DownloadTask.Builder(missing, dir).setFilename("missing.apk").build()));
        // No installer was started for the failed file.
        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Await.until(() -> shadowOf(notifications).size() == 1);
        assertEquals("下载失败", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    // A download the server answers with 404 closes the install dialog.
    @Test
    public void aFailedApkDownloadClosesTheInstallDialog() throws Exception {
        // Robolectric gives each test a fresh application, so this test sets up the provider
        // itself.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        UpdateInstallDialog install = new UpdateInstallDialog(Robolectric.buildActivity(Activity.class).setup().get());
        install.show();
        // The service is only created and gets no intent; downloadApk is called directly with the
        // dialog it updates.
        Robolectric.buildIntentService(JopIntentServicer.class).create().get().downloadApk(server + "files/missing.apk", install);
        Await.until(() -> !install.isShowing());
    }
}
