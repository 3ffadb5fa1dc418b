/*
 * Drives the push path under Robolectric. A JSON payload is handed to PushService as the Getui
 * payload extra, and NotificationBarManager is also fed a Gson-parsed item directly. Each test
 * reads the posted notifications from the shadow NotificationManager and the intent saved inside
 * each contentIntent. AppServer is started once before the tests, and the third test also uses
 * what start() returns as the base of an icon url.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.app.activity.WebActivity;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.service.NotificationBarManager;
import com.app.service.PushService;
import com.igexin.sdk.GTIntentService;
import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.service.NotificationMsgReceiver;

import app.base.web.form.WebForm;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.AppServer;

/** A pushed payload becomes a notification whose tap sends the url to NotificationMsgReceiver; NotificationBarManager posts push messages. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    /**
     * The tests check that title and body reach the notification extras and that client_url
     * travels as the "clientUrl" extra of the tap intent.
     */
    private static final String PAYLOAD = "{\"title\":\"新消息\",\"body\":\"你好\",\"client_url\":\"m/help/contact_us\",\"created_at\":5}";

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class; the third test calls start() again only to get its base url.
        AppServer.start();
    }

    @Test
    public void aPushedPayloadBecomesANotificationWhoseTapOpensItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // create().handleIntent() runs the service's intent handling on the test thread, so the
        // notification is already posted when the next line reads it.
        Robolectric.buildIntentService(PushService.class,
                new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, PAYLOAD.getBytes(StandardCharsets.UTF_8))).create().handleIntent();
        // Exactly one notification shows that one payload yields one post.
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新消息", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你好", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The shadow PendingIntent exposes the intent it wraps, so its action and extras can be
        // checked without firing it.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // This tap intent is identified by an action built from the package name, unlike the
        // explicit NotificationMsgReceiver component the second test checks.
        assertEquals(app.getPackageName() + ".action.notification", tap.getAction());
        assertEquals("m/help/contact_us", tap.getStringExtra("clientUrl"));

        Robolectric.buildActivity(Activity.class).setup(); // the app is in front
        // send() fires the tap; idling the main looper lets the queued delivery run before the
        // started activity is read.
        shown.get(0).contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        // Only the url's ending is compared, so any base put in front of client_url does not
        // affect the check.
        assertTrue(((WebForm) opened.getSerializableExtra("param")).url.endsWith("m/help/contact_us"));
    }

    @Test
    public void notificationBarManagerPostsAPushMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // Parsing with the app's own Gson means PAYLOAD's field names must match what
        // NotifiesItemB maps.
        NotifiesItemB item = MyApp.getInstance().getGson().fromJson(PAYLOAD, NotifiesItemB.class);
        // Posting through the bar manager skips PushService, so this test sees only how the
        // manager builds the notification and its tap intent.
        new NotificationBarManager(app, 5, R.mipmap.icon_notify).addMessage(item, false);
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("你好", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationMsgReceiver.class.getName(), tap.getComponent().getClassName());
        assertEquals("m/help/contact_us", tap.getStringExtra("clientUrl"));
    }

    // A message with an icon url is still posted; a payload that is not JSON is ignored.
    @Test
    public void aPushMessageWithAnIconIsShownAndAMalformedPayloadIsIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "oops" is not JSON; handling it must not throw and must post nothing, which the single
        // notification counted at the end confirms.
        Robolectric.buildIntentService(PushService.class,
                new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, "oops".getBytes(StandardCharsets.UTF_8))).create().handleIntent();
        NotifiesItemB item = MyApp.getInstance().getGson().fromJson(PAYLOAD, NotifiesItemB.class);
        // The icon is served by the local AppServer under files/icon.png.
        item.setIcon_url(AppServer.start() + "files/icon.png");
        new NotificationBarManager(app, 5, R.mipmap.icon_notify).addMessage(item, false);
        // Lets work the manager queued on the main looper while loading the icon finish before
        // counting.
        ShadowLooper.idleMainLooper();
        // One in total: none from the malformed payload, one from the item with an icon.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
