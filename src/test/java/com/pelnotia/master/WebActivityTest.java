/*
 * Opens a server help page through the web bridge and builds WebActivity from the intent that call
 * started. It then calls bridge methods one at a time and checks each effect on the shadowed
 * system: the saved picture and its broadcast, vibration, an external market link, a weex event
 * reaching a local receiver, and a close link. All steps share one activity and its WebView. The
 * close link goes last because it finishes the activity.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.activity.WebActivity;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.api.AppServices;
import app.core.MessageHelper;
import app.core.WeexEvent;
import app.core.page.WeexEventExtra;
import server.AppServer;

/** A server page shows in WebActivity and the page's calls reach the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void serverPageAndItsCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MessageHelper.getInstance().release(); // no screen is open: an earlier test's activity is gone
        AppServices.getWebBridge().openUrl("m/help/common_problem");
        // openUrl starts WebActivity through the application; Robolectric only records the intent,
        // so the activity is built from it here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = activity.webWidget.webView;
        // Calling AppServer.start() again here yields the base url, and the relative path given to
        // openUrl is appended to it.
        assertEquals(AppServer.start() + "m/help/common_problem", shadowOf(webView).getLastLoadedUrl());

        AppServices.getWebBridge().saveImageBase64("data:image/png;base64,"
                + Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures").listFiles();
        // Exactly one picture is expected, decoded from the three-byte data url.
        assertEquals(1, saved.length);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast must carry the saved file's uri.
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());

        AppServices.getWebBridge().vibrate();
        assertTrue(shadowOf((Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE)).isVibrating());

        // A true result means the client took the market link itself; the view intent it started
        // is checked next.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // a weex event reaches the pages' receivers with its uid and type
        List<WeexEventExtra> heard = new ArrayList<>();
        // The receiver is registered with LocalBroadcastManager, so only local broadcasts with
        // this action reach it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent broadcast) {
                heard.add((WeexEventExtra) broadcast.getSerializableExtra("param"));
            }
        }, new IntentFilter("action.weex.global.event"));
        WeexEvent event = new WeexEvent();
        event.uid = "7";
        event.type = "refresh";
        AppServices.getWebBridge().sendWeexEvent(event);
        // LocalBroadcastManager delivers sendBroadcast from the main looper, so the looper must
        // run before heard is read.
        ShadowLooper.idleMainLooper();
        assertEquals("7", heard.get(0).params.get("uid"));
        assertEquals("refresh", heard.get(0).params.get("type"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://close/web/game/local");
        assertTrue(activity.isFinishing());
    }
}
