/*
 * Drives the system message list through three scroll-triggered loads against the local server. It
 * then checks the last title, the unread count and which screen a tap on the last row opens. The
 * list is built once, and the loop waits for each page's count before scrolling to ask for the
 * next page.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import com.app.activity.WebActivity;
import com.pelnotia.master.ui.activity.SystemMessageListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.api.UserApi;
import app.base.web.form.WebForm;
import server.AppServer;

/** The server's messages are listed page by page as the list is scrolled to its end; a tap opens the message's url. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageListActivityTest {

    /**
     * Base url from AppServer.start(); the tapped message's expected url is built on it.
     */
    static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void loadsEveryPageAndOpensATappedMessage() throws Exception {
        SystemMessageListActivity activity = Robolectric.buildActivity(SystemMessageListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int page = 1; page <= 3; page++) {
            // Pages hold up to 10 of the 25 messages: page 1 expects 10, page 2 expects 20, and
            // page 3 expects min(30, 25) = 25.
            int expected = Math.min(page * 10, 25);
            Await.until(() -> activity.notifications.size() == expected);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // A scroll far past the end brings the list to its last row, which asks for the next
            // page.
            list.scrollBy(0, 100000);
        }
        assertEquals("系统消息25", activity.notifications.get(24).getTitle());
        // Every message listed: none is left unread.
        assertEquals(0, UserApi.getUnreadCount().blockingFirst().unread_num);

        // Position 24 is the 25th message, whose title was checked above; the final scroll left
        // the list at its end, so its holder is laid out.
        list.findViewHolderForAdapterPosition(24).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server + "m/messages/25", ((WebForm) page.getSerializableExtra("param")).url);
    }
}
