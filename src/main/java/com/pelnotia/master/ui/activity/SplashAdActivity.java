/*
 * Shows the opening ad whose id SplashActivity stored on the application object, and closes when
 * the ad helper reports that it has finished. The helper is built inside the clParent view on the
 * first onResume and reused after that.
 */
package com.pelnotia.master.ui.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.common.MyApp;

import app.base.ads.EventCenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class SplashAdActivity extends CoreActivity {
    /**
     * Created on the first getAdHelper call, which comes from onResume once the layout is in
     * place.
     */
    public final Lazy adHelper$delegate = LazyKt.lazy(new SplashAdHelperFactory(this));
    public HashMap viewCache;

    @Override
    public int getLayout() {
        return R.layout.activity_splash_ad;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen asks the helper to load the same
        // stored ad id again.
        this.getAdHelper().loadAd(MyApp.getInstance().getGtMessage());
    }

    /**
     * Caches findViewById results by id; a null result is looked up again on later calls.
     */
    public View _$_findCachedViewById(int id) {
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

    public final EventCenter getAdHelper() {
        Lazy lazy = this.adHelper$delegate;
        return (EventCenter) lazy.getValue();
    }

    private static final class SplashAdHelperFactory extends Lambda<EventCenter> implements Function0<EventCenter> {
        final SplashAdActivity this$0;

        public SplashAdHelperFactory(SplashAdActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }

        @Override
        public final EventCenter invoke() {
            EventCenter helper = new EventCenter((ConstraintLayout) this.this$0._$_findCachedViewById(R.id.clParent), this.this$0);
            helper.setCallback(new EventCenter.OnAdFinishListener() {
                @Override
                public final void onFinish() {
                    // Finishing only closes this screen; no next screen is started here.
                    SplashAdActivity.SplashAdHelperFactory.this.this$0.finish();
                }
            });
            return helper;
        }
    }
}
