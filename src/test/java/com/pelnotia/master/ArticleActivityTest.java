/*
 * Robolectric tests of the article screen against the local AppServer. The first loads three
 * categories, switches page through the expanded picker, refreshes and pages one category's feed
 * with ad rows mixed in, opens an article in WebActivity, and claims the countdown reward twice to
 * see the balance rise by 10 each time. The second points AdApi at an unreachable port and feeds
 * showCategories an empty list directly.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.activity.WebActivity;
import com.app.model.protocol.CategoriesP;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelnotia.master.ui.activity.ArticleActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.api.AdApi;
import app.base.web.form.WebForm;
import app.ui.fragment.ArticleFragment;
import server.AppServer;

/** Category tabs and picker, a paged feed with ad rows, opening an article, the countdown reward. */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void categoriesFeedAndReward() throws Exception {
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        // Both the categories and the countdown come from the server on other threads.
        Await.until(() -> activity.fragments.size() == 3 && activity.countDown != null);
        assertEquals(3, activity.tabLayout.getTabCount());
        activity.expandButton.performClick();
        // Idling lets the picker's rows be built before one is clicked.
        ShadowLooper.idleMainLooper();
        activity.categoryList.getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());

        ArticleFragment fragment = activity.fragments.get(1);
        fragment.refreshLayout.autoRefresh();
        // Each pass advances the main looper one second so the refresh's delayed work runs; a page
        // holds 15 items, with ad objects at indexes 2 and 8.
        Await.until(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return fragment.items.size() == 15 && fragment.items.get(8) instanceof TTNativeExpressAd;
        });
        assertTrue(fragment.items.get(2) instanceof TTNativeExpressAd);
        fragment.refreshLayout.autoLoadMore();
        // Loading more appends a second page of 15, for 30 in all.
        Await.until(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return fragment.items.size() == 30;
        });
        // A fresh row view is built with a null convertView and clicked.
        fragment.adapter.getView(0, null, fragment.listView).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The article URL is the base address AppServer.start returns plus the article path.
        assertEquals(AppServer.start() + "m/articles/2/1", ((WebForm) intent.getSerializableExtra("param")).url);

        // 31 seconds of main-looper time pass before the countdown text is tapped.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        activity.countDownText.performClick();
        Await.until(() -> activity.rewardLayout.getVisibility() == View.VISIBLE);
        assertEquals("恭喜你获得10金豆", activity.goldenBeanText.getText().toString());
        // requests records each call the server received, so this shows the reward was fetched
        // from it.
        assertTrue(AppServer.requests.contains("GET /eapi/get_articles/receive"));
        // A second reward in a row raises the server's balance again.
        int balance = Integer.parseInt(activity.countDown.getGolden_bean_now());
        activity.refreshButton.performClick();
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        activity.countDownText.performClick();
        Await.until(() -> activity.rewardLayout.getVisibility() == View.VISIBLE);
        assertEquals(balance + 10, Integer.parseInt(activity.countDown.getGolden_bean_now()));
    }

    // With no server answer, an empty category list shows no tabs and does not crash.
    @Test
    public void anEmptyCategoryListShowsNoTabs() {
        // Port 1 on localhost refuses the connection, so no server answer arrives.
        AdApi.baseUrl = "http://127.0.0.1:1/";
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        CategoriesP empty = new CategoriesP();
        empty.categories = new ArrayList<>();
        activity.showCategories(empty);
        assertEquals(0, activity.tabLayout.getTabCount());
    }
}
