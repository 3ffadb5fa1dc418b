/*
 * Plays a one-shot finish animation for the clean type passed in the intent, and when it ends
 * opens CleanFinishActivity with a title, text and icon for that type. While it plays, a
 * type-specific ad is requested, and onAdModelLoaded stores the result in adModel for
 * showFinishPage to pass on. If the animation ends before any ad has arrived, null is passed
 * instead. The activity registers with EventBus in initView and unregisters in onDestroy, and it
 * closes itself when a CleanFinishUiEvent arrives. Companion.launch starts it with the type under
 * the same extra key that initView reads.
 */
package com.pelnotia.master.ui.activity;

import android.app.Activity;
import android.view.View;

import com.app.model.protocol.AdModelP;
import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.event.CleanFinishUiEvent;
import com.pelnotia.master.widget.CommonToolBarViewParent;
import com.pelnotia.master.widget.FrameSurfaceView;

import app.ad.AdPresenter;
import app.ad.CleanView;
import app.util.ContextUtilsKt;
import app.util.IntentUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 应用已经清理完成页面
 */
public final class AppAlreadyCleanActivity extends BaseCommonActivity implements CleanView {
    /**
     * Extra key written by Companion.launch and read in initView.
     */
    private static final String PARAMS_TYPE = "params_type";

    public static final Companion Companion = new Companion();

    /**
     * Stays null until onAdModelLoaded is called, and is passed to the finish page as it stands at that
     * moment.
     */
    public AdModelP adModel;

    /**
     * Set in initView from the intent extra and read by both switches, so the ad, toolbar title
     * and finish content all follow the same value.
     */
    public int cleanType;

    public HashMap<Integer, View> viewCache;

    public boolean canGoBack = true;

    public final Lazy<AdPresenter> cleanPresenterLazy;

    public AppAlreadyCleanActivity() {
        cleanPresenterLazy = LazyKt.lazy(() -> new AdPresenter(this));
    }

    @Override
    public void initData() {
        ((CommonToolBarViewParent) findCachedViewById(R.id.toolBarParent)).getToolBar()
                .setNavigationOnClickListener(view -> finish());
    }

    @Override
    public boolean isTransparentStatusBar() {
        return canGoBack;
    }

    @Override
    public void onAdModelLoaded(AdModelP adModelP) {
        adModel = adModelP;
    }

    /**
     * Maps the clean type to the finish page's title, text and icon. For example, type 18 gives
     * title "手机降温" with icon_clean_finish, and only type 17 uses icon_clean_finish_phone. Any
     * other type sends empty strings and icon 0. This screen does not close itself here; it closes
     * on finish() or a CleanFinishUiEvent.
     */
    public final void showFinishPage() {
        String title;
        String text;
        int icon;
        switch (cleanType) {
            case 17:
                text = "手机已经很干净啦";
                title = "手机清理";
                icon = R.mipmap.icon_clean_finish_phone;
                break;
            case 18:
                title = "手机降温";
                text = "手机已经达到最优啦";
                icon = R.mipmap.icon_clean_finish;
                break;
            case 19:
                title = "微信清理";
                text = "暂无发现微信垃圾";
                icon = R.mipmap.icon_clean_finish;
                break;
            case 20:
                title = "QQ清理";
                text = "暂无发现QQ垃圾";
                icon = R.mipmap.icon_clean_finish;
                break;
            case 21:
                title = "网络加速";
                text = "网络已达到最优";
                icon = R.mipmap.icon_clean_finish;
                break;
            default:
                title = "";
                text = "";
                icon = 0;
                break;
        }
        CleanFinishActivity.launcher.start(this, title, text, icon, adModel);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // A missing extra falls back to 17, so such a launch behaves like the first case.
        cleanType = getIntent().getIntExtra(PARAMS_TYPE, 17);
        ((FrameSurfaceView) findCachedViewById(R.id.frameSurfaceView)).setPlayFinishCallBack(() -> {
            showFinishPage();
            return Unit.INSTANCE;
        });
        // Ad position and toolbar title for each clean type
        switch (cleanType) {
            case 17:
                getCleanPresenter().loadAd("4");
                ((CommonToolBarViewParent) findCachedViewById(R.id.toolBarParent)).getTitleView().setText("清理完成");
                break;
            case 18:
                getCleanPresenter().loadAd("6");
                ((CommonToolBarViewParent) findCachedViewById(R.id.toolBarParent)).getTitleView().setText("降温完成");
                break;
            case 19:
                getCleanPresenter().loadAd("11");
                ((CommonToolBarViewParent) findCachedViewById(R.id.toolBarParent)).getTitleView().setText("微信清理");
                break;
            case 20:
                getCleanPresenter().loadAd("12");
                ((CommonToolBarViewParent) findCachedViewById(R.id.toolBarParent)).getTitleView().setText("QQ清理");
                break;
            case 21:
                getCleanPresenter().loadAd("5");
                ((CommonToolBarViewParent) findCachedViewById(R.id.toolBarParent)).getTitleView().setText("网络加速");
                break;
            // For an unknown type no ad is requested and the title is left as it is, so adModel
            // stays null.
            default:
                break;
        }
        ((FrameSurfaceView) findCachedViewById(R.id.frameSurfaceView)).setBitmaps(ContextUtilsKt.getResArray(this, R.array.home_guajiang_finish));
        ((FrameSurfaceView) findCachedViewById(R.id.frameSurfaceView)).setIsLoop(false);
        ((FrameSurfaceView) findCachedViewById(R.id.frameSurfaceView)).play();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public final void onMessageEvent(CleanFinishUiEvent event) {
        finish();
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final AdPresenter getCleanPresenter() {
        return cleanPresenterLazy.getValue();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_app_already_clean;
    }

    public static final class Companion {
        public Companion() {}

        /**
         * The type is stored under PARAMS_TYPE as an Integer, which initView reads back with
         * getIntExtra.
         */
        public final void launch(Activity activity, int type) {
            activity.startActivity(IntentUtils.createIntent(activity, AppAlreadyCleanActivity.class,
                    new Pair[]{new Pair<>(PARAMS_TYPE, Integer.valueOf(type))}));
        }
    }
}
