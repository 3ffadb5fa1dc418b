/*
 * Exercises NotificationCollectorService and NotificationManagerActivity together. Notifications
 * are posted straight into the service and the activity lists the stored ones; a tap and the clean
 * button each go back to the service as a start intent. Robolectric records those service starts
 * without running them, so the test hands each recorded intent to the service's onStartCommand
 * itself. After the tap the content intent fires and that row goes; after clean the finish page
 * opens and the list and adapter end empty.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotia.master.service.NotificationCollectorService;
import com.pelnotia.master.ui.activity.CleanFinishActivity;
import com.pelnotia.master.ui.activity.NotificationManagerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import server.AppServer;

/** A user app's notification is stored, listed, fires its own intent when tapped, and clean removes it and ends on the finish page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void collectsListsOpensAndCleansNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUnInstallActivityTest.installApp("com.example.chat", 100);
        // Enables the collector as a notification listener, in the package/class form this secure
        // setting holds.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationCollectorService.class.getName());
        NotificationCollectorService service = Robolectric.buildService(NotificationCollectorService.class).create().get();
        Intent open = new Intent("com.example.chat.OPEN");
        Notification notification = new Notification.Builder(app, "chat").setContentTitle("Ann")
                .setContentText("hello").setContentIntent(PendingIntent.getActivity(app, 0, open, PendingIntent.FLAG_IMMUTABLE)).build();
        // The same notification is posted twice, with ids 7 and 9 and times 2000 and 1000; the
        // listing check below expects the newer one, id 7, first.
        post(service, "com.example.chat", 7, notification, 2000L);
        post(service, "com.example.chat", 9, notification, 1000L);
        post(service, "com.example.other", 8, notification, 3000L); // not a user app: not stored

        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.clearStartedServices();
        NotificationManagerActivity activity = Robolectric.buildActivity(NotificationManagerActivity.class).setup().get();
        // Opening the activity starts the collector service.
        assertEquals(NotificationCollectorService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        Await.until(() -> activity.notifications.size() == 2);
        assertEquals("hello", activity.notifications.get(0).getText());
        assertEquals(7, activity.notifications.get(0).getId());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out at 480x800 makes the RecyclerView bind its rows, so position 0
        // has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent click = shadowApp.getNextStartedService();
        assertEquals("com.pelnotia.master.notification.click_action", click.getAction());
        // Handing the recorded click intent to the service fires the notification's content intent
        // and drops its row, leaving one of the two.
        service.onStartCommand(click, 0, 1);
        assertEquals("com.example.chat.OPEN", shadowApp.getNextStartedActivity().getAction());
        Await.until(() -> activity.notifications.size() == 1);

        activity.findViewById(R.id.tvCleanNotification).performClick();
        // Waits for the finish page to be started before reading it and the remove request.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CleanFinishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent remove = shadowApp.getNextStartedService();
        assertEquals("com.pelnotia.master.notification.remove_action", remove.getAction());
        service.onStartCommand(remove, 0, 2);
        Await.until(() -> activity.notifications.isEmpty());
        // The remove intent is the last service start: none is queued after it.
        assertNull(shadowApp.getNextStartedService());
        assertTrue(activity.getAdapter().getData().isEmpty());
    }

    /**
     * Wraps the notification as posted by pkg under this process's uid and user, with time as its
     * post time, and delivers it straight to the listener callback.
     */
    private static void post(NotificationCollectorService service, String pkg, int id, Notification notification, long time) {
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, time));
    }
}
