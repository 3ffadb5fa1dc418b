/*
 * Application class that runs process-wide startup and exposes the running instance. onCreate
 * stores the instance, installs crash handling and registers the push services in every process.
 * Only when the process name matches the app package does it go on to load OpenCV, configure ads,
 * fill a CommonConstants bundle, start the service facade and start lifecycle tracking. Push
 * payloads come back through sendGTMsg, which parses JSON with the lazily built Gson and shows a
 * notification. The ad-control value lives in a preference-backed delegate, which is reached
 * through the property reference stored in $$delegatedProperties.
 */
package com.pelnotia.master.common;

import android.annotation.SuppressLint;
import android.os.Process;

import app.ad.AdRequestInterceptor;
import app.ads.AdConfig;
import app.ads.AdManagerProvider;
import app.api.ServiceLocator;
import app.api.impl.PageBridgeImpl;
import app.base.crash.CrashHelper;
import app.core.CommonConstants;
import app.common.AppInitHelper;
import app.preference.LongPreference;
import app.data.NotificationHelper;
import app.lifecycle.AppLifecycle;
import app.storage.StorageStats;
import app.util.ContextUtilsKt;
import app.util.LogUtils;

import com.app.controller.BaseApplication;
import com.app.model.protocol.bean.AdControlP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.msg.GTpushService;
import com.app.msg.MsgIntentService;
import com.app.service.InitializeService;
import com.pelnotia.master.ui.activity.SplashActivity;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.opencv.android.OpenCVLoader;

import org.opencv.android.BaseLoaderCallback;

public final class MyApp extends BaseApplication {
    /**
     * Holds the property reference passed to adControlPref on every get and set. Index 0 is the
     * mAdControl reference built in the static initializer.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final Companion Companion = new Companion(null);
    @SuppressLint({"StaticFieldLeak"})
    public static volatile MyApp instance;
    /**
     * Stores the ad-control value under the key ad_control_type and is given a new AdControlP at
     * construction. It is read and written only through getMAdControl and setMAdControl.
     */
    public final LongPreference adControlPref = new LongPreference(this, "ad_control_type", new AdControlP());
    /**
     * Built on the first getGson call through GsonProvider. Kotlin's default lazy is synchronized,
     * so concurrent first calls still share one Gson.
     */
    public final Lazy gsonLazy = LazyKt.lazy(GsonProvider.INSTANCE);
    public String gtMessage = "";
    public final BaseLoaderCallback loaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
        }
    };

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the stored instance, or throws NullPointerException if onCreate has not yet
         * assigned it, so callers never receive null.
         */
        public final MyApp getApp() {
            MyApp app = MyApp.getInstance();
            if (app != null) {
                return app;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    static {
        // Builds the Kotlin property reference for mAdControl with its getter signature. Class
        // initialization runs this before any instance can reach adControlPref through the getter
        // or setter.
        MutablePropertyReference1Impl adControlProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyApp.class), "mAdControl", "getMAdControl()Lcom/app/model/protocol/bean/AdControlP;");
        Reflection.mutableProperty1(adControlProperty);
        $$delegatedProperties = new KProperty[]{adControlProperty};
    }

    public static final MyApp getInstance() {
        return instance;
    }

    public final String getGtMessage() {
        return this.gtMessage;
    }

    public final void setGtMessage(String gtMessage) {
        Intrinsics.checkParameterIsNotNull(gtMessage, "<set-?>");
        this.gtMessage = gtMessage;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AdManagerProvider.init and AppInitHelper.init below are passed this field, so it must be
        // assigned before them.
        instance = this;
        CrashHelper.install(this);
        // Push setup sits above the process check, so it runs in every process of the app and not
        // only the main one.
        PushManager.getInstance().initialize(this, GTpushService.class);
        PushManager.getInstance().registerPushIntentService(this, MsgIntentService.class);
        // The remaining setup only runs in the main process.
        if (Intrinsics.areEqual(ContextUtilsKt.getAppNameByPid(this, Process.myPid()), "com.pelnotia.master")) {
            // initDebug tries to load OpenCV directly. On failure the async loader is asked to
            // report back to loaderCallback; on success the callback is called at once with status
            // 0.
            if (!OpenCVLoader.initDebug()) {
                OpenCVLoader.initAsync("3.3.0", this, this.loaderCallback);
            } else {
                this.loaderCallback.onManagerConnected(0);
            }
            StorageStats.init(getApplicationContext());
            AdConfig.EMPTY_TEXT = "YOUR_AD_APP_ID";
            AdManagerProvider.init(instance);
            // The instance fields are filled before this object goes to initApp. isDebug and
            // productName are static, so they are set on the class rather than on this object.
            CommonConstants commonConstants = new CommonConstants(this);
            commonConstants.baseUrl = "https://service.example/";
            commonConstants.channel = "3";
            commonConstants.requestInterceptor = new AdRequestInterceptor();
            CommonConstants.isDebug = true;
            CommonConstants.productName = "cleaner";
            commonConstants.pageBridge = new PageBridgeImpl();
            ServiceLocator.getFacade().initApp(this, commonConstants);
            InitializeService.start(this);
            AppLifecycle.init(this);
            // The home activity is registered by the simple class name of SplashActivity, not by
            // the class itself.
            AppLifecycle.setHomeActivity(Reflection.getOrCreateKotlinClass(SplashActivity.class).getSimpleName());
            AppLifecycle.addListener(new ActivityLifecycleListener());
            AppInitHelper.getInstance().init(instance);
            NotificationHelper.Companion.initNotificationManager(this).release();
        }
    }

    @Override
    public void sendGTMsg(String msg) {
        LogUtils.logInfo("sendGTMsg=" + msg);
        if (msg != null) {
            try {
                NotifiesItemB item = getGson().fromJson(msg, NotifiesItemB.class);
                // Gson returns null for a JSON null payload, and that case is skipped here.
                if (item != null) {
                    NotificationHelper helper = NotificationHelper.Companion.initNotificationManager(this);
                    String body = item.getBody();
                    Intrinsics.checkExpressionValueIsNotNull(body, "item.body");
                    String title = item.getTitle();
                    Intrinsics.checkExpressionValueIsNotNull(title, "item.title");
                    String clientUrl = item.getClient_url();
                    Intrinsics.checkExpressionValueIsNotNull(clientUrl, "item.client_url");
                    helper.showNotification(body, title, clientUrl);
                }
            } catch (RuntimeException e) {
                LogUtils.logInfo("sendGTMsg ignored invalid message: " + e);
            }
        }
    }

    /**
     * Reads through the preference delegate with the mAdControl reference. setMAdControl rejects
     * null before writing through the same delegate.
     */
    public final AdControlP getMAdControl() {
        return (AdControlP) this.adControlPref.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * The first call builds the Gson through gsonLazy; later calls return that same instance.
     */
    public final Gson getGson() {
        return (Gson) this.gsonLazy.getValue();
    }

    public final void setMAdControl(AdControlP adControlP) {
        Intrinsics.checkParameterIsNotNull(adControlP, "<set-?>");
        this.adControlPref.setValue(this, $$delegatedProperties[0], adControlP);
    }
}
