/*
 * Hosts three fragment pages in a ViewPager with a sliding tab strip, plays a looping sound for
 * the current page, and puts a rewarded ad in front of pages 1 and 2 and in front of leaving by
 * back. initView builds the pages and asks the AdPresenter to load the ad model, which arrives
 * through onAdModelLoaded and must be present before showIncentiveAd does anything. The lazily
 * built AdManager's listener records the reward per page and finishes the activity when a back
 * press started the ad. playPageMusic swaps the single MediaPlayer and resets the timers on the
 * pages not shown, and releaseMediaPlayer runs on back and on stop.
 */
package com.pelnotia.master.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.AdModelP;
import com.app.model.protocol.bean.AdModelBean;
import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.widget.CommonToolBarViewParent;
import com.flyco.tablayout.SlidingTabLayout;

import app.base.request.IncentiveRequest;
import app.base.mvp.BasePresenter;
import app.ads.AdManager;
import app.ad.AdPresenter;
import app.ad.CleanView;
import app.util.LogUtils;
import core.app.clean.ui.fragment.CleanPetFragment;
import app.ui.fragment.CleanTimerFragment;
import core.app.clean.ui.fragment.CleanVirusFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 手机清灰
 */
public final class PhoneCleanGarbageActivity extends BaseCommonActivity implements CleanView {
    /**
     * Titles in page order; they must line up with the three fragments added in initView.
     */
    public static final String[] TAB_TITLES = {"手机清灰", "驱蚊虫", "驱赶宠物"};

    /**
     * Created on first lookup by _$_findCachedViewById and maps view ids to views already found.
     */
    public HashMap _$_findViewCache;
    /**
     * Set only when a reward is verified while page 1 is current; until then, with ads enabled,
     * every visit to page 1 shows the ad again.
     */
    public boolean pageOneAdShown;
    /**
     * Same rule as pageOneAdShown, but for page 2.
     */
    public boolean pageTwoAdShown;
    /**
     * Set by onBackPressed so that the ad listener's close or error callback finishes the
     * activity; ads shown on a page change leave it false.
     */
    public boolean finishAfterAd;
    /**
     * Index 0, 1 and 2 match the ViewPager positions checked in onPageSelected, playPageMusic and
     * onRewardVerify.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null until onAdModelLoaded runs; while it is null, showIncentiveAd does nothing and back
     * finishes at once.
     */
    public AdModelP adModel;
    /**
     * The one player in use; playPageMusic and releaseMediaPlayer replace it or set it to null.
     */
    public MediaPlayer mediaPlayer;
    public boolean isTransparentStatusBar = true;
    public final Lazy presenterLazy;
    /**
     * Built on the first getAdManager call, which is also when the incentive listener is
     * registered.
     */
    public final Lazy adManagerLazy;

    /**
     * 唯一构造函数
     */
    public PhoneCleanGarbageActivity() {
        presenterLazy = LazyKt.lazy(new AdPresenterCreator());
        adManagerLazy = LazyKt.lazy(new AdManagerCreator());
    }

    @Override
    public void initData() {
        ((CommonToolBarViewParent) _$_findCachedViewById(R.id.toolBarParent)).getToolBar()
                .setNavigationOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        PhoneCleanGarbageActivity.this.onBackPressed();
                    }
                });
        ((ViewPager) _$_findCachedViewById(R.id.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Returns early when the global ad switch is off, for page 0 or any position other
            // than 1 and 2, and for a page whose reward was already verified.
            public void onPageSelected(int position) {
                if (!MyApp.getInstance().getMAdControl().isIs_show_ad())
                    return;
                // 第二、三页首次进入时展示激励广告
                switch (position) {
                    case 1:
                        if (PhoneCleanGarbageActivity.this.pageOneAdShown)
                            return;
                        break;
                    case 2:
                        if (PhoneCleanGarbageActivity.this.pageTwoAdShown)
                            return;
                        break;
                    default:
                        return;
                }
                PhoneCleanGarbageActivity.this.showIncentiveAd();
            }
        });
    }

    @Override
    public boolean isTransparentStatusBar() {
        return isTransparentStatusBar;
    }

    @Override
    public void onAdModelLoaded(AdModelP adModelP) {
        adModel = adModelP;
    }

    @Override
    public BasePresenter getPresenter() {
        return getAdPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_phone_clean_garbage;
    }

    @Override
    public void initView() {
        fragments.add(new CleanTimerFragment());
        fragments.add(new CleanVirusFragment());
        fragments.add(new CleanPetFragment());
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        // A limit equal to the page count keeps all three fragments alive, so
        // resetInactiveFragments can reach pages that are off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        ((SlidingTabLayout) _$_findCachedViewById(R.id.tabLayout)).setViewPager((ViewPager) _$_findCachedViewById(R.id.viewPager), TAB_TITLES, this, fragments);
        // The result comes back later through onAdModelLoaded.
        getAdPresenter().loadAd("9");
    }

    /**
     * 播放对应位置的音乐
     */
    public final void playPageMusic() {
        // Stops and frees the previous player first, so only one sound plays at a time.
        releaseMediaPlayer();
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        int position = viewPager.getCurrentItem();
        LogUtils.logInfo("position=" + position);
        // Positions 0, 1 and 2 each pick their own sound; any other value falls back to the page 0
        // sound.
        switch (position) {
            case 0:
                this.mediaPlayer = MediaPlayer.create(this, R.raw.clean_timer_sound);
                break;
            case 1:
                this.mediaPlayer = MediaPlayer.create(this, R.raw.clean_virus_sound);
                break;
            case 2:
                this.mediaPlayer = MediaPlayer.create(this, R.raw.clean_pet_sound);
                break;
            default:
                this.mediaPlayer = MediaPlayer.create(this, R.raw.clean_timer_sound);
                break;
        }
        // MediaPlayer.create returns null when it cannot create the player, which is why every
        // call below checks for null.
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.setOnErrorListener(PlayerErrorListener.INSTANCE);
        }
        MediaPlayer mediaPlayer3 = this.mediaPlayer;
        if (mediaPlayer3 != null) {
            mediaPlayer3.setOnCompletionListener(PlayerCompletionListener.INSTANCE);
        }
        MediaPlayer mediaPlayer4 = this.mediaPlayer;
        if (mediaPlayer4 != null) {
            mediaPlayer4.setOnPreparedListener(PlayerPreparedListener.INSTANCE);
        }
        MediaPlayer mediaPlayer5 = this.mediaPlayer;
        if (mediaPlayer5 != null) {
            mediaPlayer5.setVolume(1.0f, 1.0f);
        }
        MediaPlayer mediaPlayer6 = this.mediaPlayer;
        if (mediaPlayer6 != null) {
            // create has already prepared the player, so start can run directly; looping is turned
            // on next, so the sound repeats until releaseMediaPlayer.
            mediaPlayer6.start();
        }
        MediaPlayer mediaPlayer7 = this.mediaPlayer;
        if (mediaPlayer7 != null) {
            mediaPlayer7.setLooping(true);
        }
        // Timers on the other pages start over while the new page's sound plays.
        resetInactiveFragments();
    }

    /**
     * 重置非当前页面的计时
     */
    public final void resetInactiveFragments() {
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        int currentPage = viewPager.getCurrentItem();
        int index = 0;
        for (Fragment item : this.fragments) {
            int nextIndex = index + 1;
            // index only goes negative after an int overflow, which then throws instead of
            // wrapping.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Fragment fragment = item;
            // Example: with page 1 current, the fragments at index 0 and 2 get resetTimer and the
            // fragment at index 1 is left untouched.
            if (index != currentPage) {
                if (fragment instanceof CleanTimerFragment) {
                    ((CleanTimerFragment) fragment).resetTimer();
                } else if (fragment instanceof CleanVirusFragment) {
                    ((CleanVirusFragment) fragment).resetTimer();
                } else if (fragment instanceof CleanPetFragment) {
                    ((CleanPetFragment) fragment).resetTimer();
                }
            }
            index = nextIndex;
        }
    }

    /**
     * 展示激励广告
     */
    public final void showIncentiveAd() {
        // Without a loaded ad model nothing is shown and no listener callback follows.
        AdModelP ad = this.adModel;
        if (ad != null) {
            AdManager adManager = getAdManager();
            String ad_id;
            IncentiveRequest incentiveRequest = new IncentiveRequest();
            AdModelBean incentive = ad.getIncentive();
            ad_id = incentive.getAd_id();
            incentiveRequest.adId = ad_id;
            // The outcome comes back through the listener registered in AdManagerCreator.
            adManager.showIncentiveAd(incentiveRequest);
        }
    }

    /**
     * Can run more than once: after the first call the field is null, so both checks skip.
     */
    public final void releaseMediaPlayer() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
        }
        MediaPlayer mediaPlayer3 = this.mediaPlayer;
        if (mediaPlayer3 != null) {
            mediaPlayer3.release();
        }
        this.mediaPlayer = null;
    }

    @Override
    public void onBackPressed() {
        // With ads on and the ad model loaded, the activity does not finish here. Only the ad
        // listener's close or error callback finishes it.
        releaseMediaPlayer();
        // Finishes at once when ads are off or the ad model has not arrived yet.
        if (!MyApp.getInstance().getMAdControl().isIs_show_ad() || this.adModel == null) {
            finish();
            return;
        }
        this.finishAfterAd = true;
        showIncentiveAd();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The sound stops whenever the activity stops, and nothing here restarts it.
        releaseMediaPlayer();
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A null result is stored too, but get then returns null, so that id is looked up again on
        // the next call.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public final AdPresenter getAdPresenter() {
        return (AdPresenter) this.presenterLazy.getValue();
    }

    public final AdManager getAdManager() {
        return (AdManager) this.adManagerLazy.getValue();
    }

    /**
     * 广告构造
     */
    final class AdPresenterCreator extends Lambda<AdPresenter> implements Function0<AdPresenter> {
        AdPresenterCreator() {
            super(0);
        }

        @Override
        public final AdPresenter invoke() {
            // Passes this activity, which implements CleanView.
            return new AdPresenter(PhoneCleanGarbageActivity.this);
        }
    }

    final class AdManagerCreator extends Lambda<AdManager> implements Function0<AdManager> {
        AdManagerCreator() {
            super(0);
        }

        @Override
        public final AdManager invoke() {
            AdManager adManager = new AdManager(PhoneCleanGarbageActivity.this);
            adManager.setIncentiveListener(new AdManager.IncentiveListener() {
                @Override
                public void onAdClose() {
                    // Finishes only when a back press started this ad; ads started by a page
                    // change just close.
                    if (PhoneCleanGarbageActivity.this.finishAfterAd)
                        PhoneCleanGarbageActivity.this.finish();
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onRewardVerify() {
                    // The flag goes to whichever page is current when the reward is verified; on
                    // page 0 nothing is set.
                    ViewPager viewPager = (ViewPager) PhoneCleanGarbageActivity.this._$_findCachedViewById(R.id.viewPager);
                    if (viewPager.getCurrentItem() == 1) {
                        PhoneCleanGarbageActivity.this.pageOneAdShown = true;
                        return;
                    }
                    ViewPager viewPager2 = (ViewPager) PhoneCleanGarbageActivity.this._$_findCachedViewById(R.id.viewPager);
                    if (viewPager2.getCurrentItem() == 2) {
                        PhoneCleanGarbageActivity.this.pageTwoAdShown = true;
                    }
                }

                @Override
                public void onAdError(String s) {
                    // Same rule as onAdClose, so a failed ad still lets back leave the activity.
                    if (PhoneCleanGarbageActivity.this.finishAfterAd)
                        PhoneCleanGarbageActivity.this.finish();
                }
            });

            return adManager;
        }
    }

}
