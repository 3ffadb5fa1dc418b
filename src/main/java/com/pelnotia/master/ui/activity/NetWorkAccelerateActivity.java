/*
 * Runs a timed network "acceleration" screen: it starts a throwaway file download to create
 * traffic, and once the download starts it takes three one-second samples of device-wide received
 * bytes. The peak sample is shown in readable units, and after the samples the download is
 * cancelled. The screen then shows a boosted-speed figure, runs a progress animation, swaps to a
 * finish layout, and opens a success screen when the finish animation ends. Two long preferences,
 * exposed through Kotlin delegated-property plumbing, track an accelerate count and the last
 * accelerate time.
 */
package com.pelnotia.master.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ad.AdPresenter;
import app.ad.CleanView;
import app.base.mvp.BasePresenter;
import app.preference.LongPreference;
import app.util.ContextUtilsKt;
import app.util.LogUtils;
import app.util.RxLifecycleUtils;
import app.util.ViewUtils;

import com.app.model.protocol.AdModelP;
import com.pelnotia.master.R;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.event.CleanFinishUiEvent;
import com.pelnotia.master.widget.CommonToolBarViewParent;
import com.pelnotia.master.widget.FrameSurfaceView;
import com.pelnotia.master.widget.NetworkAccelerateView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class NetWorkAccelerateActivity extends BaseCommonActivity implements CleanView {
    /**
     * Property descriptors that the preference delegates require: index 0 is the last-time
     * property and index 1 is the count property, and the getters and setters below rely on that
     * order.
     */
    public static final KProperty[] delegatedProperties;
    public AdModelP adModel;
    /**
     * Highest bytes-per-second sample seen so far; only ever raised, never lowered.
     */
    public long rxSpeed;
    /**
     * Formatted peak speed as (number, unit); null until the first sample arrives, and read again
     * when the samples complete.
     */
    public Pair<String, String> currentSpeed;
    public DownloadTask downloadTask;
    public HashMap viewCache;
    /**
     * Baseline for the first sample, so the first reading covers the bytes received since the
     * activity was constructed.
     */
    public long lastRxBytes = TrafficStats.getTotalRxBytes();
    /**
     * Locale.ROOT symbols keep '.' as the decimal separator, which the later Float.parseFloat of
     * the formatted value depends on.
     */
    public final DecimalFormat speedFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    public final Lazy<AdPresenter> presenterLazy;
    public final LongPreference mNetworkAccelerateTime;
    public final LongPreference mNetworkAccelerateCount;
    /**
     * Returned by isTransparentStatusBar; set to true in the constructor.
     */
    public boolean ready;

    static {
        KProperty[] properties = new KProperty[2];
        MutablePropertyReference1Impl timeProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(NetWorkAccelerateActivity.class), "mNetworkAccelerateTime",
                "getMNetworkAccelerateTime()J");
        Reflection.mutableProperty1(timeProperty);
        properties[0] = timeProperty;
        MutablePropertyReference1Impl countProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(NetWorkAccelerateActivity.class), "mNetworkAccelerateCount",
                "getMNetworkAccelerateCount()J");
        Reflection.mutableProperty1(countProperty);
        properties[1] = countProperty;
        delegatedProperties = properties;
    }

    public NetWorkAccelerateActivity() {
        // Presenter is created on first use, with this activity as its view, so onAdModelLoaded
        // receives its ad result.
        presenterLazy = LazyKt.lazy(() -> new AdPresenter(NetWorkAccelerateActivity.this));
        Context applicationContext = MyApp.getInstance().getApplicationContext();
        Long defaultValue = 0L;
        // Both preferences default to 0 when the key has never been written.
        mNetworkAccelerateTime = new LongPreference(applicationContext, "phone_network_accelerate_last_time",
                defaultValue);
        Context applicationContext1 = MyApp.getInstance().getApplicationContext();
        mNetworkAccelerateCount = new LongPreference(applicationContext1, "phone_network_accelerate_count",
                defaultValue);
        this.ready = true;
    }

    @Override
    public void initData() {
        ((CommonToolBarViewParent) findCachedViewById(R.id.toolBarParent)).getToolBar()
                .setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NetWorkAccelerateActivity.this.finish();
            }
        });
    }

    @Override
    public boolean isTransparentStatusBar() {
        return ready;
    }

    @Override
    public void onAdModelLoaded(AdModelP adModelP) {
        adModel = adModelP;
    }

    @Override
    public BasePresenter getPresenter() {
        return getAccelerationPresenter();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // The ad result arrives asynchronously in onAdModelLoaded; if it hasn't arrived when the
        // success screen opens, adModel is still null there.
        getAccelerationPresenter().loadAd("5");
        ((FrameSurfaceView) findCachedViewById(R.id.fsAccelerateFinish))
                .setBitmaps(ContextUtilsKt.getResArray(this, R.array.home_guajiang_finish));
        ((FrameSurfaceView) findCachedViewById(R.id.fsAccelerateFinish)).setIsLoop(false);
        Function0<Unit> playFinishCallBack = () -> {
            showSuccessDialog();
            return Unit.INSTANCE;
        };
        ((FrameSurfaceView) findCachedViewById(R.id.fsAccelerateFinish)).setPlayFinishCallBack(playFinishCallBack);
        // The count is reset on every open and incremented once at the finish, so it reads 1 after
        // a completed run.
        setMNetworkAccelerateCount(0L);
        ((FrameSurfaceView) findCachedViewById(R.id.frameLineSurfaceView))
                .setBitmaps(ContextUtilsKt.getResArray(this, R.array.line_bitmap));
        startDownloadTask();
    }

    // Downloads a sample file to generate traffic; speed sampling starts once the task starts.
    public final void startDownloadTask() {
        File externalFilesDir = getExternalFilesDir("downland");
        File downLoadPath = new File(new StringBuilder()
                .append(externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null)
                .append(File.separator).append("apk").toString());
        if (!downLoadPath.exists()) {
            downLoadPath.mkdirs();
        }
        String downLoadName = "update" + getPackageName() + ".apk";
        // -Dapp.server.url (the local replacement server) serves the file in its place
        String serverUrl = System.getProperty("app.server.url");
        DownloadTask.Builder builder = new DownloadTask.Builder(serverUrl != null ? serverUrl + "files/update.apk" : "https://imtt.dd.qq.com/16891/apk/D36622CD6BB7DEE3D22A6BDB482E9C06.apk?fsname=com.tencent.mobileqq_8.4.10_1524.apk&csr=1bbd",
                downLoadPath);
        // Requests progress callbacks at 30 ms intervals, although this listener handles only
        // start and end.
        builder.setMinIntervalMillisCallbackProcess(30);
        builder.setFilename(downLoadName);
        DownloadTask task = builder.build();
        this.downloadTask = task;
        // Deletes any file left from an earlier run at the target path before enqueueing, so the
        // previous copy does not remain.
        if (task != null) {
            File file = task.getFile();
            if (file != null) {
                file.delete();
            }
        }
        DownloadTask currentTask = this.downloadTask;
        if (currentTask != null) {
            currentTask.enqueue(new DownloadListener2() {
                @Override
                public void taskStart(DownloadTask task) {
                    // Sampling begins only once the download has actually started, so the samples
                    // include its traffic.
                    monitorNetSpeed();
                }

                @Override
                public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    public final void monitorNetSpeed() {
        // Emits at 1 s, 2 s and 3 s, then completes; each tick is replaced by the bytes received
        // during the preceding interval.
        Flowable<Long> speedFlowable = Flowable.interval(1000L, TimeUnit.MILLISECONDS).take(3L)
                .map(new Function<Long, Long>() {
            @Override
            public Long apply(Long it) {
                return sampleRxSpeed();
            }
        });
        RxLifecycleUtils.bindLifecycle(speedFlowable, this).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long speed) {
                // Keeps the peak. For example, samples of 500000, 2100000 and 1800000 leave
                // 2100000, which is at least 1048576 but below 1073741824, so it formats as
                // 2100000/1048576 ≈ 2.0027, shown as "2" with "MB/S".
                rxSpeed = Math.max(rxSpeed, speed.longValue());
                Pair<String, String> speedPair;
                // Units are binary multiples (1024, 1024², 1024³) and are tested from largest to
                // smallest, so the first non-zero quotient picks the unit.
                if (rxSpeed / 1073741824 > 0L) {
                    String value = speedFormat.format(Float.valueOf(rxSpeed * 1.0F / 1073741824));
                    speedPair = new Pair<>(value, "GB/S");
                } else if (rxSpeed / 1048576 > 0L) {
                    String value = speedFormat.format(Float.valueOf(rxSpeed * 1.0F / 1048576));
                    speedPair = new Pair<>(value, "MB/S");
                } else if (rxSpeed / 1024 > 0L) {
                    String value = speedFormat.format(Float.valueOf(rxSpeed * 1.0F / 1024));
                    speedPair = new Pair<>(value, "KB/S");
                } else {
                    // Below 1024 the raw byte count is shown without formatting.
                    speedPair = new Pair<>(String.valueOf(rxSpeed), "B/S");
                }
                currentSpeed = speedPair;
                NetworkAccelerateView view = (NetworkAccelerateView) findCachedViewById(R.id.networkAccelerateView);
                view.setCurrentNetSpeed(currentSpeed);
            }
        }, ErrorIgnoringConsumer.INSTANCE, new Action() {
            @Override
            public final void run() {
                // Traffic is no longer needed once the three samples are done.
                DownloadTask task = downloadTask;
                if (task != null) {
                    task.cancel();
                }
                ViewUtils.show((TextView) findCachedViewById(R.id.tvPromoteNetSpeedTitle));
                ViewUtils.show((TextView) findCachedViewById(R.id.tvPromoteNetSpeed));
                Pair<String, String> speedPair = currentSpeed;
                String speedValue;
                float parseFloat;
                // If no sample ever arrived, the boosted figure starts from 0.
                if (speedPair != null && (speedValue = speedPair.getFirst()) != null) {
                    parseFloat = Float.parseFloat(speedValue);
                } else {
                    parseFloat = 0.0F;
                }
                // For example, a peak of "2" MB/S gives 2/3 = 0.666…, formatted as "0.67", and
                // shown with the same unit.
                String promoteSpeed = speedFormat.format(Float.valueOf(parseFloat / 3));
                LogUtils.logInfo("promoteSpeed=" + promoteSpeed);
                ((FrameSurfaceView) findCachedViewById(R.id.frameLineSurfaceView)).play();
                TextView view = (TextView) findCachedViewById(R.id.tvPromoteNetSpeed);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(promoteSpeed);
                Pair<String, String> unitPair = currentSpeed;
                String unit;
                if (unitPair == null || (unit = unitPair.getSecond()) == null) {
                    unit = "";
                }
                builder.append(unit);
                // Enlarges only the numeric part to twice its size; the unit text keeps the normal
                // size.
                builder.setSpan(new RelativeSizeSpan(2.0F), 0, promoteSpeed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(new SpannedString(builder));
                // Runs when the progress animation ends. It clears and hides the accelerate
                // layout, shows the finish layout and plays its animation, whose end callback
                // opens the success screen, and it records the count and the current time in
                // milliseconds.
                Function0<Unit> accelerateFinishAction = () -> {
                    ((ConstraintLayout) findCachedViewById(R.id.clNetworkAccelerate)).removeAllViews();
                    ViewUtils.hide((ConstraintLayout) findCachedViewById(R.id.clNetworkAccelerate));
                    ViewUtils.show((ConstraintLayout) findCachedViewById(R.id.clNetworkAccelerateFinish));
                    ((FrameSurfaceView) findCachedViewById(R.id.fsAccelerateFinish)).play();
                    TextView finishView = (TextView) findCachedViewById(R.id.tvAccelerateFinish);
                    finishView.setText("网络加速完成");
                    setMNetworkAccelerateCount(getMNetworkAccelerateCount() + 1L);
                    setMNetworkAccelerateTime(System.currentTimeMillis());
                    return Unit.INSTANCE;
                };
                ((NetworkAccelerateView) findCachedViewById(R.id.networkAccelerateView))
                        .playProgressAnimation(accelerateFinishAction);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The download can still be running if the screen closes before sampling completes.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public final void onMessageEvent(CleanFinishUiEvent event) {
        // A CleanFinishUiEvent posted on the default bus closes this screen.
        finish();
    }

    // Bytes received since the previous sample.
    public final long sampleRxSpeed() {
        // TrafficStats totals cover the whole device, not just this download, so other apps'
        // traffic also counts.
        long recRxSpeed = TrafficStats.getTotalRxBytes() - lastRxBytes;
        lastRxBytes = TrafficStats.getTotalRxBytes();
        return recRxSpeed;
    }

    public final void showSuccessDialog() {
        CleanFinishActivity.launcher.start(this, "加速成功",
                "网络加速成功,手机网络达到最优", R.mipmap.icon_clean_finish, adModel);
    }

    /**
     * Lazily caches view lookups by id. A null result is stored but fails the null check, so it is
     * looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_network_accelerate;
    }

    public final long getMNetworkAccelerateCount() {
        // The preference delegate is read through the count property descriptor and unboxed as a
        // Number.
        return ((Number) mNetworkAccelerateCount.getValue(this, delegatedProperties[1])).longValue();
    }

    public final AdPresenter getAccelerationPresenter() {
        return presenterLazy.getValue();
    }

    public final void setMNetworkAccelerateCount(long count) {
        mNetworkAccelerateCount.setValue(this, delegatedProperties[1], count);
    }

    public final void setMNetworkAccelerateTime(long time) {
        mNetworkAccelerateTime.setValue(this, delegatedProperties[0], time);
    }
}
