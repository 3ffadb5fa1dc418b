/*
 * Shows three introduction pages in a swipeable pager, with indicator dots and a next-step button.
 * onCreate sets the translucent window and status bar mode, then runs initView. initView fills the
 * fragment list, attaches IntroPagerAdapter and wires the dot and button listeners. The button
 * moves one page at a time; on the last page it writes true to the show-app-start preference,
 * opens MainActivity and finishes. Views are looked up through findCachedView and reused.
 */
package com.pelnotia.master.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;

import app.util.IntentUtils;
import app.ui.fragment.PrivacyFragment;
import app.preference.LongPreference;
import app.clean.core.util.StatusBarUtil;
import app.immersion.util.ImmersiveUtil;

import kotlin.Pair;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Introduction pages shown at app start; leaving the last page stores that they have been shown.
 */

public final class AppStartIntroduceActivity extends CoreActivity {

    /**
     * Holds the single property reference built in the static block; setShowAppStart passes
     * delegates[0] to the preference so it can identify the property being written.
     */
    public static final KProperty[] delegates;
    /**
     * Preference delegate under the key is_show_app_start_activity with false as its default,
     * written only through setShowAppStart.
     */
    public final LongPreference showAppStartPref = new LongPreference(this, "is_show_app_start_activity", false);

    /**
     * Backing list for IntroPagerAdapter; its order is the page order, so indexes 0, 1 and 2 match
     * the positions handled by the page listener and the next-step button.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * View cache keyed by resource id, created on first use in findCachedView.
     */
    public HashMap mHashMap;

    static {
        // Property metadata for the "is_show_app_start_activity" preference delegate
        MutablePropertyReference1Impl property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStartIntroduceActivity.class), "isShowAppStart", "isShowAppStart()Z");
        Reflection.mutableProperty1(property);
        delegates = new KProperty[]{property};
    }

    @Override
    public int getLayout() {
        return R.layout.activity_app_start_introduce;
    }

    public final void initView() {
        fragments.add(PrivacyFragment.Companion.newInstance(0));
        fragments.add(PrivacyFragment.Companion.newInstance(1));
        fragments.add(PrivacyFragment.Companion.newInstance(2));
        ViewPager viewpager = (ViewPager) findCachedView(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewpager, "viewpager");
        // With only three pages, a limit of 3 keeps every page attached while swiping.
        viewpager.setOffscreenPageLimit(3);
        ViewPager viewpager2 = (ViewPager) findCachedView(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewpager2, "viewpager");
        viewpager2.setAdapter(new IntroPagerAdapter());
        ((ViewPager) findCachedView(R.id.viewpager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator in step with the page, whether it changed by swipe or by
                // the button; positions outside 0 to 2 leave the dots unchanged.
                switch (position) {
                    case 0:
                        ((RadioGroup) findCachedView(R.id.rgDot)).check(R.id.rbOne);
                        break;
                    case 1:
                        ((RadioGroup) findCachedView(R.id.rgDot)).check(R.id.rbTwo);
                        break;
                    case 2:
                        ((RadioGroup) findCachedView(R.id.rgDot)).check(R.id.rbThree);
                        break;
                    default:
                }
            }
        });

        ((TextView) findCachedView(R.id.tvNextStep)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ViewPager viewpager = (ViewPager) findCachedView(R.id.viewpager);
                Intrinsics.checkExpressionValueIsNotNull(viewpager, "viewpager");
                // The target page is one past the current one. From page 1 the target is 2, which
                // is shown; from page 2 the target is 3, which passes the last index and ends the
                // introduction instead.
                int item = viewpager.getCurrentItem() + 1;
                if (item > 2) {
                    // The flag is stored before MainActivity starts, so the preference is set even
                    // though this activity finishes right after.
                    setShowAppStart(true);
                    startActivity(IntentUtils.createIntent(AppStartIntroduceActivity.this, MainActivity.class, new Pair[0]));
                    finish();
                } else {
                    ViewPager viewpager2 = (ViewPager) findCachedView(R.id.viewpager);
                    Intrinsics.checkExpressionValueIsNotNull(viewpager2, "viewpager");
                    viewpager2.setCurrentItem(item);
                }
            }
        });
    }

    public final class IntroPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public IntroPagerAdapter() {
            // Passing 1 selects FragmentPagerAdapter's resume-only-current-fragment behavior, so
            // only the visible page reaches the resumed state.
            super(AppStartIntroduceActivity.this.getSupportFragmentManager(), 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than creating one; position must be within 0 to
            // fragments.size() - 1.
            return AppStartIntroduceActivity.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return AppStartIntroduceActivity.this.fragments.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setTranslucent(this, 0);
        StatusBarUtil.INSTANCE.setLightMode(this, false);
        initView();
    }

    /**
     * Calls findViewById only when the cache has no non-null entry for id; a missing view is
     * stored as null and looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (mHashMap == null) {
            mHashMap = new HashMap();
        }
        View view = (View) mHashMap.get(id);
        if (view == null) {
            view = findViewById(id);
            mHashMap.put(id, view);
        }
        return view;
    }

    /**
     * Back presses are ignored, so the introduction can only be left through the next-step button
     * on the last page.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Writes the flag through the preference delegate, handing it this activity and the property
     * reference from delegates.
     */
    public final void setShowAppStart(boolean showAppStart) {
        this.showAppStartPref.setValue(this, delegates[0], showAppStart);
    }
}
