/*
 * Shows the result page after a cleaning run, with a title, text and optional icon taken from the
 * launching intent, and fills in ads around it when the app-wide ad switch is on and an ad model
 * was passed. initView reads the extras, then either shows the clParent result view and posts
 * CleanFinishUiEvent at once, or loads a native ad and an incentive ad and lets the incentive
 * listener reveal the result later. Back presses, including the toolbar arrow, go through
 * onBackPressed, which either finishes or plays a full screen video whose callback finishes the
 * page. All three ad loaders are lazy and share adModel and the view cache.
 */
package com.pelnotia.master.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.model.protocol.AdModelP;
import com.app.model.protocol.bean.AdModelBean;
import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.event.CleanFinishUiEvent;
import com.pelnotia.master.widget.CommonToolBarViewParent;

import app.util.ContextUtilsKt;
import app.util.IntentUtils;
import app.util.LogUtils;
import app.util.ViewUtils;
import app.ads.AdManager;
import app.ads.FullScreenVideoAdLoader;
import app.ads.NativeExpressAdLoader;
import app.base.request.IncentiveRequest;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class CleanFinishActivity extends BaseCommonActivity {
    /**
     * Single shared entry point; starting the page through launcher.start keeps the extra keys in
     * step with the ones initView reads.
     */
    public static final Launcher launcher = new Launcher(null);
    public final Lazy<AdManager> incentivePresenter;
    public final Lazy<FullScreenVideoAdLoader> fullScreenPresenter;
    /**
     * Value returned by isTransparentStatusBar; set to true in the constructor and not changed
     * anywhere in this class.
     */
    public boolean ready;

    public final Lazy<NativeExpressAdLoader> adPresenter;
    /**
     * Backs findCachedView; created on the first lookup, with boxed view ids as keys.
     */
    public HashMap viewCache;
    /**
     * Ad setup read from the intent in initView; when it is null the result shows at once and back
     * simply finishes.
     */
    public AdModelP adModel;

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result from findViewById is stored too, but get then returns null again, so the
        // lookup is repeated on the next call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public CleanFinishActivity() {

        // Each loader is built on its first getValue, not here; AdPresenterFactory looks up
        // flAdParent, which only exists once the layout has been inflated.
        this.adPresenter = LazyKt.lazy(new AdPresenterFactory());
        this.incentivePresenter = LazyKt.lazy(new IncentivePresenterFactory());
        this.fullScreenPresenter = LazyKt.lazy(new FullScreenPresenterFactory());
        this.ready = true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_clean_finish;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return ready;
    }


    @Override
    public void initData() {
        ((CommonToolBarViewParent) this.findCachedView(R.id.toolBarParent)).getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Routing the toolbar arrow through onBackPressed gives it the same full screen ad
                // step as the system back key.
                CleanFinishActivity.this.onBackPressed();
            }
        });
    }


    @Override
    public void initView() {
        String title = this.getIntent().getStringExtra("params_title");
        String contentText = this.getIntent().getStringExtra("params_content");
        // -1 means no icon was given; the check below then leaves the layout's own image in place.
        int drawable = this.getIntent().getIntExtra("params_icon", -1);
        // Stored as a Serializable extra by Launcher.start; null when the caller passed no ad
        // model.
        this.adModel = (AdModelP) this.getIntent().getSerializableExtra("params_ad_model_type");

        ((CommonToolBarViewParent) this.findCachedView(R.id.toolBarParent)).getTitleView().setText(title);
        TextView contentView = (TextView) this.findCachedView(R.id.tvCleanText);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "tvCleanText");
        contentView.setText(contentText);
        if (drawable != -1) {
            ((ImageView) this.findCachedView(R.id.ivCleanIcon)).setImageResource(drawable);
        }

        // Three outcomes: ads off, or ads on without a model, show the result now; ads on with a
        // model defer it to the incentive listener.
        if (MyApp.getInstance().getMAdControl().isIs_show_ad()) {
            if (this.adModel == null) {
                ViewUtils.show((ConstraintLayout) this.findCachedView(R.id.clParent));
                EventBus.getDefault().post(new CleanFinishUiEvent());
            } else {
                NativeExpressAdLoader adLoader = this.getAdPresenter();
                AdModelP model = this.adModel;
                if (model == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                AdModelBean info = model.getInfo();
                Intrinsics.checkExpressionValueIsNotNull(info, "mAdModel!!.info");
                // The native ad is sized to the screen width, and 0 is passed as the height
                // argument.
                adLoader.loadAd(info.getAd_id(), ContextUtilsKt.getScreenWidth(this), 0);
                AdManager incentiveLoader = this.getIncentivePresenter();
                IncentiveRequest request = new IncentiveRequest();
                AdModelP incentiveModel = this.adModel;
                if (incentiveModel == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                AdModelBean incentive = incentiveModel.getIncentive();
                Intrinsics.checkExpressionValueIsNotNull(incentive, "mAdModel!!.incentive");
                request.adId = incentive.getAd_id();
                // clParent stays as the layout left it until the incentive listener shows it on
                // close, error or cache.
                incentiveLoader.showIncentiveAd(request);
            }
        } else {
            EventBus.getDefault().post(new CleanFinishUiEvent());
            ViewUtils.show((ConstraintLayout) this.findCachedView(R.id.clParent));
        }

    }

    /**
     * The three getters below create their loader on the first call and return the same instance
     * after that.
     */
    public final NativeExpressAdLoader getAdPresenter() {

        return (NativeExpressAdLoader) this.adPresenter.getValue();
    }

    public final AdManager getIncentivePresenter() {
        return (AdManager) this.incentivePresenter.getValue();
    }

    public final FullScreenVideoAdLoader getFullScreenPresenter() {
        return (FullScreenVideoAdLoader) fullScreenPresenter.getValue();
    }


    @Override
    public void onBackPressed() {
        // Same two checks as initView, so a page that showed ads also plays the full screen video
        // on the way out.
        if (MyApp.getInstance().getMAdControl().isIs_show_ad()) {

            if (this.adModel != null) {
                LogUtils.logInfo("加载全屏广告" + this.adModel);
                FullScreenVideoAdLoader presenter = getFullScreenPresenter();
                AdModelP data = adModel;
                if (data == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                AdModelBean info = data.getFull_screen();
                Intrinsics.checkExpressionValueIsNotNull(info, "mAdModel!!.full_screen");
                // The page does not finish here; the FullScreenPresenterFactory callback finishes
                // it when the video closes or fails.
                presenter.loadVideoAd(info.getAd_id(), 1);
            } else {
                this.finish();
            }
        } else {
            this.finish();
        }
    }


    public static final class Launcher {
        public Launcher() {
        }

        /**
         * title and content must not be null, while adModelP may be null to skip ads; icon goes in
         * as a boxed int and -1 means none.
         */
        public final void start(Activity activity, String title, String content, int icon, AdModelP adModelP) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(content, "content");
            activity.startActivity(IntentUtils.createIntent(activity, CleanFinishActivity.class, new Pair[]{new Pair("params_title", title), new Pair("params_content", content), new Pair("params_icon", icon), new Pair("params_ad_model_type", adModelP)}));
        }

        /**
         * Used by the static field so the instance is built once with the class.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Builds the full screen video loader; the page closes once the ad closes or fails.
    private final class FullScreenPresenterFactory extends Lambda<FullScreenVideoAdLoader> implements Function0<FullScreenVideoAdLoader> {

        FullScreenPresenterFactory() {
            super(0);
        }

        @Override
        public final FullScreenVideoAdLoader invoke() {
            FullScreenVideoAdLoader presenter = new FullScreenVideoAdLoader(CleanFinishActivity.this);
            presenter.setCallback(new FullScreenVideoAdLoader.FullScreenVideoAdCallback() {
                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdClosed() {
                    CleanFinishActivity.this.finish();
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onAdError() {
                    CleanFinishActivity.this.finish();
                }
            });
            return presenter;
        }
    }


    private final class AdPresenterFactory extends Lambda<NativeExpressAdLoader> implements Function0<NativeExpressAdLoader> {

        AdPresenterFactory() {
            super(0);
        }

        @Override
        public final NativeExpressAdLoader invoke() {
            // The container lookup runs when the loader is first built, which is the first
            // getAdPresenter call in initView.
            NativeExpressAdLoader presenter = new NativeExpressAdLoader(CleanFinishActivity.this, (FrameLayout) CleanFinishActivity.this.findCachedView(R.id.flAdParent));
            presenter.setCallback(new NativeExpressAdLoader.NativeExpressAdCallback() {
                // Both render outcomes are ignored; the result view depends only on the incentive
                // ad.
                @Override
                public void onAdRendered() {
                }

                @Override
                public void onAdRenderFailed() {
                }
            });
            return presenter;
        }

    }

    // Builds the incentive ad loader; the result view is shown once the ad is done or fails.
    private final class IncentivePresenterFactory extends Lambda<AdManager> implements Function0<AdManager> {

        IncentivePresenterFactory() {
            super(0);
        }

        @Override
        public final AdManager invoke() {
            AdManager presenter = new AdManager(CleanFinishActivity.this);
            presenter.setIncentiveListener(new AdManager.IncentiveListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClose() {
                    // onAdClose, onAdError and onVideoCached all run the same two steps, so
                    // whichever fires first reveals the result page.
                    ViewUtils.show((ConstraintLayout) CleanFinishActivity.this.findCachedView(R.id.clParent));
                    EventBus.getDefault().post(new CleanFinishUiEvent());
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onAdError(String msg) {
                    ViewUtils.show((ConstraintLayout) CleanFinishActivity.this.findCachedView(R.id.clParent));
                    EventBus.getDefault().post(new CleanFinishUiEvent());
                }

                @Override
                public void onVideoCached() {
                    ViewUtils.show((ConstraintLayout) CleanFinishActivity.this.findCachedView(R.id.clParent));
                    EventBus.getDefault().post(new CleanFinishUiEvent());
                }
            });
            return presenter;
        }
    }
}
