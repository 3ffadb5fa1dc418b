package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.app.activity.CoreActivity;
import com.app.widget.webwidget.WebWidget;
import com.tencent.smtt.sdk.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.fragment.AdWebFragment;
import server.AppServer;

/** The money tab shows the sign-in page; a rewarded video's report runs the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class AdWebFragmentTest {

    /**
     * Only the layout is supplied; the fragment is added to android.R.id.content below.
     */
    public static class Host extends CoreActivity {
        @Override
        public int getLayout() {
            return R.layout.ad_seize_layout;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void signInPageAndRewardCallback() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AdWebFragment fragment = AdWebFragment.Companion.newInstance();
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup parent = fragment.requireView().findViewById(R.id.webViewParent);
        // The web view sits inside a WebWidget that is the first child of webViewParent.
        WebView webView = ((WebWidget) parent.getChildAt(0)).webView;
        // start() is called again for its base URL; the page is that base plus m/ad/sign_in.
        String page = AppServer.start() + "m/ad/sign_in";
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(page + "?"));

        // Calls the client directly, as a page navigation would, with currency 10 for ad ad_1.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://video/ad?currency=10&ad_id=ad_1");
        // An exact match: the reload carries no query.
        Await.until(() -> page.equals(shadowOf(webView).getLastLoadedUrl()));
        assertTrue(AppServer.requests.contains("GET /eapi/report/finish"));
    }
}
