/*
 * Decides where the app goes at launch. When other activities sit below this one in its task, it
 * closes at once. Otherwise it makes sure its storage and phone-state permissions are requested,
 * and its startfinish override starts an opening-ad load through AdPresenter, which reaches back
 * through the AdView methods showAd and hideAd. Every path that leaves the screen ends in
 * goToMain: no ad, hidden ad, or the ad helper's finish callback. goToMain opens the intro or the
 * main screen and finishes this one. Both helpers are lazy and are built on their first getter
 * call.
 */
package com.pelnotia.master.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.app.activity.CoreLaunchActivity;
import com.app.model.protocol.AdModelP;
import com.app.model.protocol.bean.AdModelBean;
import com.pelnotia.master.R;
import com.pelnotia.master.common.MyApp;

import app.base.ads.EventCenter;
import app.clean.dialog.PermissionTipsDialog;
import app.clean.presenter.AdPresenter;
import app.preference.LongPreference;
import app.util.IntentUtils;
import app.util.LogUtils;
import app.clean.view.AdView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

/**
 * 启动页,闪屏页,处理跳转逻辑
 */
public final class SplashActivity extends CoreLaunchActivity implements AdView {
    /**
     * Built on the first getAppStartHelper call with this activity as its AdView, so the
     * presenter's results come back in showAd and hideAd.
     */
    public final Lazy appStartHelper$delegate = LazyKt.lazy(new AppStartFactory(this));
    /**
     * Stored flag read by goToMain under the key shown, with false as its default, so a device
     * where it was never set opens the intro screen.
     */
    private final LongPreference isShowAppStart$delegate = new LongPreference(this,
            "is_show_app_start_activity", Boolean.valueOf(false));
    public final Lazy adHelper$delegate = LazyKt.lazy(new AdHelperFactory(this));
    /**
     * Runtime permissions checked in hasAllPermissions and requested in both permission branches
     * of onCreate.
     */
    public final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"};
    /**
     * Created on first use by _$_findCachedViewById and maps each view id to the view found for
     * it.
     */
    public HashMap viewCache;
    /**
     * Property metadata for the isShowAppStart flag; goToMain passes entry 0 to the preference's
     * getValue.
     */
    public static final KProperty[] $$delegatedProperties;

    static {
        $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashActivity.class), "isShowAppStart", "isShowAppStart()Z"))};
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not its task's root, the splash closes without any permission or ad
        // work.
        if (!isTaskRoot()) {
            finish();
        } else if (this.hasAllPermissions()) {
            super.requestNeedPermission(this.permissions);
        } else {
            PermissionTipsDialog.launcher.show(this, (Function0) (new PermissionRequestAction(this)));
        }

    }

    @Override
    public void startfinish(boolean success) {
        this.getAppStartHelper().loadAd();
    }

    @Override
    public void showAd(AdModelP model) {
        // The opening ad is used only when the global ad switch is on and its SDK type is 1. Any
        // other case, such as type 2 or the switch off, falls through to goToMain.
        if (MyApp.getInstance().getMAdControl().isIs_show_ad()) {
            AdModelBean openScreen = model.getOpen_screen();
            if (openScreen.getSdk_type() == 1) {
                MyApp app = MyApp.getInstance();
                openScreen = model.getOpen_screen();
                String adId = openScreen.getAd_id();
                // The ad id is kept on the application object, where SplashAdActivity reads it
                // back through getGtMessage.
                app.setGtMessage(adId);
                EventCenter adHelper = this.getAdHelper();
                openScreen = model.getOpen_screen();
                // Returning here leaves navigation to the helper's finish callback, which calls
                // goToMain.
                adHelper.loadAd(openScreen.getAd_id());
                return;
            }
        }

        this.goToMain();
    }

    @Override
    public void hideAd() {
        this.goToMain();
    }

    public final AdPresenter getAppStartHelper() {
        Lazy lazy = this.appStartHelper$delegate;
        return (AdPresenter) lazy.getValue();
    }

    public final EventCenter getAdHelper() {
        Lazy lazy = this.adHelper$delegate;
        return (EventCenter) lazy.getValue();
    }

    public final void goToMain() {
        // When the flag is true the main screen opens, otherwise the intro. Finishing afterwards
        // removes the splash from the back stack.
        this.startActivity(IntentUtils.createIntent(this, (Boolean) this.isShowAppStart$delegate.getValue(this, $$delegatedProperties[0]) ? MainActivity.class : AppStartIntroduceActivity.class, new Pair[0]));
        this.finish();
    }

    //判断Android权限是否申请全
    public final boolean hasAllPermissions() {
        boolean result = true;
        String[] all = this.permissions;
        int index = 0;
        for (int count = this.permissions.length; index < count; ++index) {
            String p = all[index];
            // 0 is PackageManager.PERMISSION_GRANTED. Once result is false, the && skips the
            // remaining checks, so the method returns true only when all three permissions are
            // granted.
            result = result && androidx.core.content.ContextCompat.checkSelfPermission(this, p) == 0;
        }

        return result;
    }

    public View _$_findCachedViewById(int id) {
        // Each id is looked up once. A null lookup is stored too but reads back as null, so a
        // missing view is searched for again on every call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    //Lambda 函数接口 申请 Android 运行时权限
    private static final class PermissionRequestAction extends Lambda implements Function0 {
        final SplashActivity this$0;

        public PermissionRequestAction(SplashActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }

        @Override
        public Object invoke() {
            // Makes the same request as the granted branch of onCreate and returns Unit, as
            // Function0 requires.
            this.requestPermissions();
            return Unit.INSTANCE;
        }

        public final void requestPermissions() {
            this.this$0.requestNeedPermission(this.this$0.permissions);
        }
    }

    private static final class AppStartFactory extends Lambda<AdPresenter> implements Function0<AdPresenter> {
        final SplashActivity this$0;

        public AppStartFactory(SplashActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }

        @Override
        public final AdPresenter invoke() {
            return new AdPresenter((AdView) this.this$0);
        }
    }

    private static final class AdHelperFactory extends Lambda<EventCenter> implements Function0<EventCenter> {
        final SplashActivity this$0;

        public AdHelperFactory(SplashActivity activity) {
            super(0);
            this.this$0 = activity;
        }

        @Override
        public final EventCenter invoke() {
            // First access finds flAdParent in the inflated layout, so it must come after the
            // content view is set, or the helper would be given null.
            EventCenter helper = new EventCenter((FrameLayout) this.this$0._$_findCachedViewById(R.id.flAdParent), this.this$0);
            helper.setCallback(new EventCenter.OnAdFinishListener() {
                @Override
                public final void onFinish() {
                    // When the ad finishes, navigation proceeds exactly as it would with no ad.
                    LogUtils.logInfo("goToMain");
                    SplashActivity.AdHelperFactory.this.this$0.goToMain();
                }
            });
            return helper;
        }
    }
}
