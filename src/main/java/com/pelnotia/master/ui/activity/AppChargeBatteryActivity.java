/*
 * Shows the battery level, an estimated time to full charge and a charge-rate line, refreshed
 * every second, plus a bottom button that toggles a speed-charge flag kept in preferences and can
 * show a rewarded ad. A one-second Rx interval first re-reads the sticky battery broadcast into
 * the shared BatteryModel through refreshBatteryModel, and the subscriber then renders percent,
 * time and rate from that model. Full-charge durations per power source come from LongPreference
 * delegates, read through the property references in $$delegatedProperties. showIncentiveAd needs
 * the ad flag on and an adModel delivered through onAdModelLoaded, and runs from the button or
 * from a 60-second countdown started in onResume and cancelled in onPause.
 */
package com.pelnotia.master.ui.activity;

import com.pelnotia.master.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.model.protocol.AdModelP;
import com.app.model.protocol.bean.AdModelBean;
import com.pelnotia.master.common.BaseCommonActivity;
import com.pelnotia.master.common.MyApp;
import com.pelnotia.master.model.BatteryModel;
import com.pelnotia.master.widget.AppBatteryProgressView;
import com.pelnotia.master.widget.CommonToolBarViewParent;

import app.ads.AdManager;
import app.base.request.IncentiveRequest;
import app.base.mvp.BasePresenter2;
import app.util.LogUtils;
import app.util.RxLifecycleUtils;
import app.preference.LongPreference;
import app.ad.AdPresenter;
import app.ad.CleanView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;
import kotlin.reflect.KProperty;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 充电极致加速页面
 */
@SuppressLint("CheckResult")
public final class AppChargeBatteryActivity extends BaseCommonActivity implements CleanView {
    /**
     * Property references passed to each preference delegate; every getter's index must match the
     * slot filled below: 0 USB time, 1 AC time, 2 wireless time, 3 speed-charge flag.
     */
    public static final KProperty[] $$delegatedProperties;

    static {
        // Exactly four slots, one per preference-backed property.
        KProperty[] properties = new KProperty[4];
        PropertyReference1Impl usbProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(AppChargeBatteryActivity.class),
                "mUsbChargeTotalTime", "getMUsbChargeTotalTime()J");
        Reflection.property1(usbProperty);
        properties[0] = usbProperty;
        PropertyReference1Impl acProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(AppChargeBatteryActivity.class),
                "mAcChargeTotalTime", "getMAcChargeTotalTime()J");
        Reflection.property1(acProperty);
        properties[1] = acProperty;
        PropertyReference1Impl wirelessProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(AppChargeBatteryActivity.class),
                "mWirelessTotalTime", "getMWirelessTotalTime()J");
        Reflection.property1(wirelessProperty);
        properties[2] = wirelessProperty;
        MutablePropertyReference1Impl speedChargeProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(AppChargeBatteryActivity.class),
                "isOpenSpeedCharge", "isOpenSpeedCharge()Z");
        Reflection.mutableProperty1(speedChargeProperty);
        properties[3] = speedChargeProperty;
        $$delegatedProperties = properties;
    }

    /**
     * Each delegate is bound to a preference key plus a default, so a value that was never stored
     * reads as that default.
     */
    public AppChargeBatteryActivity() {
        // Default full-charge durations: 8 h over USB, 4 h over AC and wireless
        usbChargeTotalTime$delegate = new LongPreference(MyApp.getInstance().getApplicationContext(),
                "phone_battery_usb_total_time", 28800000L);
        acChargeTotalTime$delegate = new LongPreference(MyApp.getInstance().getApplicationContext(),
                "phone_battery_ac_total_time", 14400000L);
        wirelessTotalTime$delegate = new LongPreference(MyApp.getInstance().getApplicationContext(),
                "phone_battery_wireless_total_time", 14400000L);
        // The speed-charge flag defaults to off; in this class it is only written by
        // setSpeedChargeOpen from the bottom button.
        speedChargeOpen$delegate = new LongPreference(MyApp.getInstance().getApplicationContext(),
                "phone_battery_is_open", Boolean.FALSE);
    }

    /**
     * Built on first access by BatteryModelProvider, then the same instance is written by
     * refreshBatteryModel and read by the tick subscriber, the button and the countdown.
     */
    public final Lazy batteryModel$delegate = LazyKt.lazy(BatteryModelProvider.instance);
    public final BatteryModel getBatteryModel() {
        return (BatteryModel) batteryModel$delegate.getValue();
    }

    public final LongPreference usbChargeTotalTime$delegate;
    /**
     * Full-charge time over USB in milliseconds, re-read from preferences on each call;
     * getTimePerPercent divides it by 100.
     */
    public final long getUsbChargeTotalTime() {
        return ((Number) usbChargeTotalTime$delegate.getValue(this, $$delegatedProperties[0])).longValue();
    }

    public final LongPreference acChargeTotalTime$delegate;
    public final long getAcChargeTotalTime() {
        return ((Number) acChargeTotalTime$delegate.getValue(this, $$delegatedProperties[1])).longValue();
    }

    public final LongPreference wirelessTotalTime$delegate;
    public final long getWirelessTotalTime() {
        return ((Number) wirelessTotalTime$delegate.getValue(this, $$delegatedProperties[2])).longValue();
    }

    public boolean adEnabled = true;

    @Override
    public boolean isTransparentStatusBar() {
        // The same flag that isTransparentStatusBar returns to the base activity.
        return adEnabled;
    }

    /**
     * Stays null until onAdModelLoaded runs. Until then showIncentiveAd does nothing.
     */
    public AdModelP adModel;

    @Override
    public void onAdModelLoaded(AdModelP adModelP) {
        adModel = adModelP;
    }

    public final LongPreference speedChargeOpen$delegate;
    public final boolean isSpeedChargeOpen() {
        return ((Boolean) speedChargeOpen$delegate.getValue(this, $$delegatedProperties[3])).booleanValue();
    }

    public final void setSpeedChargeOpen(boolean open) {
        speedChargeOpen$delegate.setValue(this, $$delegatedProperties[3], open);
    }

    public final Lazy speedChargeDialog$delegate = LazyKt.lazy(new SpeedChargeDialogProvider());

    /**
     * Built once by SpeedChargeDialogProvider, so its incentive listener is attached once and
     * reused for every ad request.
     */
    public final AdManager getSpeedChargeDialog() {
        return (AdManager) speedChargeDialog$delegate.getValue();
    }
    /**
     * At most two decimals with trailing zeros dropped: 2.064 prints "2.06" and 2.0 prints "2".
     */
    public final DecimalFormat timeFormat = new DecimalFormat("#.##");

    /**
     * Cancelling and clearing the timer here makes the countdown start over from 60 s on every
     * resume, so it never finishes while the page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    public ChargeCountdownTimer countDownTimer;

    @Override
    public void onResume() {
        super.onResume();
        if (MyApp.getInstance().getMAdControl().isIs_show_ad()) {
            // 60 s total with 1 s ticks; only onFinish does anything, so the ad is tried after one
            // full minute in the foreground.
            countDownTimer = new ChargeCountdownTimer(60000, 1000);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }

    public final Lazy presenter$delegate = LazyKt.lazy(new PresenterProvider());

    public final AdPresenter getAppPresenter() {
        return (AdPresenter) presenter$delegate.getValue();
    }

    /**
     * The base class gets the same lazily created AdPresenter.
     */
    @Override
    public BasePresenter2 getPresenter() {
        return getAppPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_app_charge_battery;
    }

    /**
     * View cache keyed by id, created on first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public void initView() {
        // Starts ad loading with id "7"; adModel stays null until onAdModelLoaded is called.
        getAppPresenter().loadAd("7");
    }

    @Override
    public void initData() {
        // First tick comes one second after subscribing; map refreshes the model as a side effect
        // and emits Unit, so the subscriber always reads fresh values.
        Flowable ticks = Flowable.interval(1, TimeUnit.SECONDS).map(new Function() {
            public final void tick(Long it) {
                refreshBatteryModel();
            }

            @Override
            public Object apply(Object p1) {
                tick((Long) p1);
                return Unit.INSTANCE;
            }
        });
        RxLifecycleUtils.bindLifecycle(ticks, this).subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit it) {
                BatteryModel batteryModel = getBatteryModel();
                if (batteryModel != null) {
                    LogUtils.logInfo("interval " + batteryModel.getIntScale() + "," + batteryModel.getInitLevel());
                    // Fraction of full, e.g. level 57 of scale 100 gives 0.57; the same value
                    // drives the progress view.
                    double percent = ((double) batteryModel.getInitLevel() * 1.0d) / ((double) batteryModel.getIntScale());
                    TextView tvCurrentBattery = (TextView)
                            _$_findCachedViewById(com.pelnotia.master.R.id.tvCurrentBattery);
                    // Truncates: 0.579 becomes 57%.
                    int percentInt = (int) (((double) 100) * percent);
                    tvCurrentBattery.setText(percentInt + "%");
                    // A full battery shows the unplug hint while still plugged in, and skips the
                    // time estimate and the button update.
                    if (batteryModel.getInitLevel() == batteryModel.getIntScale()) {
                        TextView tvBatteryTime = (TextView)
                                _$_findCachedViewById(com.pelnotia.master.R.id.tvBatteryTime);
                        tvBatteryTime.setText(batteryModel.isCharging() ? "已充满，及时拔出充电线": "未插入充电");
                        TextView tvBatterySpeed = (TextView)
                                _$_findCachedViewById(com.pelnotia.master.R.id.tvBatterySpeed);
                        tvBatterySpeed.setText("已充满");
                    } else {
                        if (batteryModel.isCharging()) {
                            LogUtils.logInfo("interval " + batteryModel.isCharging());
                            int remaining = 100 - percentInt;
                            long timePerPercent = getTimePerPercent(batteryModel);
                            if (isSpeedChargeOpen()) {
                                TextView tvBatteryTime = (TextView)
                                        _$_findCachedViewById(com.pelnotia.master.R.id.tvBatteryTime);
                                DecimalFormat timeFormat = AppChargeBatteryActivity.this.timeFormat;
                                // Example on USB defaults: 28,800,000 / 100 = 288,000 ms per
                                // percent; at 57% the remaining 43 percent give 12,384,000 ms,
                                // times 0.6 over 3,600,000 is 2.064, shown as "2.06". The
                                // displayed estimate is the only thing the flag scales.
                                double remainingMillis = (double) (remaining * timePerPercent);
                                tvBatteryTime.setText(
                                        "预计充电时间" + timeFormat.format((remainingMillis * 0.6d) / ((double) 3600000)) + "小时");
                            } else {
                                TextView tvBatteryTime = (TextView)
                                        _$_findCachedViewById(com.pelnotia.master.R.id.tvBatteryTime);
                                DecimalFormat timeFormat = AppChargeBatteryActivity.this.timeFormat;
                                double remainingMillis = (double) (remaining * timePerPercent);
                                // Same sum unscaled: 12,384,000 / 3,600,000 = 3.44 hours.
                                tvBatteryTime.setText(
                                        "预计充电时间" + timeFormat.format((remainingMillis * 1.0d) / ((double) 3600000)) + "小时");
                            }
                            TextView tvBatterySpeed = (TextView)
                                    _$_findCachedViewById(com.pelnotia.master.R.id.tvBatterySpeed);
                            tvBatterySpeed.setText(buildSpeedText(batteryModel));
                        } else {
                            TextView tvBatteryTime = (TextView)
                                    _$_findCachedViewById(com.pelnotia.master.R.id.tvBatteryTime);
                            tvBatteryTime.setText("未充电");
                            TextView tvBatterySpeed = (TextView)
                                    _$_findCachedViewById(com.pelnotia.master.R.id.tvBatterySpeed);
                            tvBatterySpeed.setText("未充电");
                        }
                        // Runs only when not full, so the label can lag if the battery fills while
                        // the toggle is on.
                        updateBottomButton();
                    }
                    ((AppBatteryProgressView)
                            _$_findCachedViewById(com.pelnotia.master.R.id.appBatteryProgressView))
                                    .setPercent(percent);
                }
            }
        });
        ((TextView) _$_findCachedViewById(com.pelnotia.master.R.id.tvBottomBtn))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The flag is toggled and persisted only while charging. When not
                        // charging, the toast appears only if the ad flag is off. showIncentiveAd
                        // runs in every case and does its own checks.
                        if (getBatteryModel().isCharging()) {
                            setSpeedChargeOpen(!isSpeedChargeOpen());
                            updateBottomButton();
                        } else if (!MyApp.getInstance()
                                .getMAdControl().isIs_show_ad()) {
                            showToast("未充电不能开启极致充电");
                        }

                        showIncentiveAd();
                    }
                });
        ((CommonToolBarViewParent) _$_findCachedViewById(com.pelnotia.master.R.id.toolBarParent))
                .getToolBar().setNavigationOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        finish();
                    }
                });
    }

    /**
     * A null receiver makes registerReceiver return the current sticky BATTERY_CHANGED intent
     * without registering anything, so each call is a one-off poll; a null intent means no sticky
     * broadcast exists.
     */
    public final void refreshBatteryModel() {
        Intent intent = registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (intent != null) {
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", 100);
            int status = intent.getIntExtra("status", -1);
            // status 2 = charging, 5 = full
            boolean charging = status == 2 || status == 5;
            int plugged = intent.getIntExtra("plugged", -1);
            // plugged 2 = USB, 1 = AC, 4 = wireless
            boolean usbCharge = plugged == 2;
            boolean acCharge = plugged == 1;
            boolean wirelessCharge = plugged == 4;
            // Written only when the intent exists, so a failed read keeps the previous values.
            getBatteryModel().setInitLevel(level);
            getBatteryModel().setIntScale(scale);
            getBatteryModel().setCharging(charging);
            getBatteryModel().setUsbCharge(usbCharge);
            getBatteryModel().setAcCharge(acCharge);
            getBatteryModel().setWirelessCharge(wirelessCharge);
        }
    }

    /**
     * Milliseconds per 1% from the matching preference, by integer division: 14,400,000 / 100 =
     * 144,000. USB wins over AC, and anything else, unplugged included, uses the wireless time.
     */
    public final long getTimePerPercent(BatteryModel batteryModel) {
        long timePerPercent;
        if (batteryModel.getUsbCharge()) {
            timePerPercent = getUsbChargeTotalTime() / 100;
        } else if (batteryModel.getAcCharge()) {
            timePerPercent = getAcChargeTotalTime() / 100;
        } else {
            timePerPercent = getWirelessTotalTime() / 100;
        }
        return timePerPercent;
    }

    /**
     * Base rate is 8 on USB and 16 for every other source. With the toggle on, an extra amount
     * from nextInt(speed/3, speed*2/3) is appended, upper bound excluded: 16 gives nextInt(5, 10),
     * so 5 to 9, and 8 gives nextInt(2, 5), so 2 to 4.
     */
    public final SpannedString buildSpeedText(BatteryModel batteryModel) {
        int speed = 16;
        if (batteryModel.getUsbCharge()) {
            speed = 8;
        } else {
            batteryModel.getAcCharge();
        }
        String speedText;
        if (isSpeedChargeOpen()) {
            speedText = "每分钟" + speed + "mA+" + Random.Default.nextInt((speed / 3), ((speed * 2)
                    / 3)) + "mA";
        } else {
            speedText = "每分钟" + speed + "mA";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(speedText);
        // Starts at 3 to skip the three-character "每分钟" prefix, colouring only the numbers and
        // units.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FAFF36")), 3,
                speedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(builder);
    }

    /**
     * Shows the "on" label only while charging with the flag set; otherwise it shows the "turn on"
     * prompt, even if the flag is stored as on.
     */
    public final void updateBottomButton() {
        if (getBatteryModel().isCharging()) {
            TextView tvBottomBtn = (TextView)
                    _$_findCachedViewById(com.pelnotia.master.R.id.tvBottomBtn);
            tvBottomBtn.setText(isSpeedChargeOpen() ? "极致充电中(点击可关闭)": "开启极致充电");
        } else {
            TextView tvBottomBtn = (TextView)
                    _$_findCachedViewById(com.pelnotia.master.R.id.tvBottomBtn);
            tvBottomBtn.setText("开启极致充电");
        }
    }

    /**
     * Needs the ad flag on and adModel delivered. Builds a request holding the incentive ad id and
     * hands it to the shared AdManager.
     */
    public final void showIncentiveAd() {
        if (MyApp.getInstance().getMAdControl().isIs_show_ad()) {
            AdModelP adModel = this.adModel;
            if (adModel != null) {
                AdManager speedChargeDialog = getSpeedChargeDialog();
                IncentiveRequest incentiveRequest = new IncentiveRequest();
                AdModelBean incentive = adModel.getIncentive();
                incentiveRequest.adId = incentive.getAd_id();
                speedChargeDialog.showIncentiveAd(incentiveRequest);
            }
        }
    }

    /**
     * Only onFinish acts, and only while charging at that moment.
     */
    public final class ChargeCountdownTimer extends CountDownTimer {
        public ChargeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (getBatteryModel().isCharging()) {
                showIncentiveAd();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Supplies the lazily built AdManager. When the rewarded ad closes or fails, a toast reminds a
     * user who is not charging; other callbacks do nothing.
     */
    private final class SpeedChargeDialogProvider extends Lambda<AdManager> implements Function0<AdManager> {
        SpeedChargeDialogProvider() {
            super(0);
        }

        @Override
        public final AdManager invoke() {
            AdManager adManager = new AdManager(AppChargeBatteryActivity.this);
            adManager.setIncentiveListener(new AdManager.IncentiveListener() {
                @Override
                public void onAdClose() {
                    BatteryModel batteryModel = getBatteryModel();
                    if (batteryModel != null && !batteryModel.isCharging()) {
                        AppChargeBatteryActivity.this.showToast("充电状态下才可开启哦");
                    }
                }

                @Override
                public void onAdError(String message) {
                    BatteryModel batteryModel = getBatteryModel();
                    if (batteryModel != null && !batteryModel.isCharging()) {
                        AppChargeBatteryActivity.this.showToast("充电状态下才可开启哦");
                    }
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onVideoComplete() {
                }
            });
            return adManager;
        }
    }

    /**
     * Supplies the lazily built presenter, bound to this activity as its view.
     */
    private final class PresenterProvider extends Lambda<AdPresenter> implements Function0<AdPresenter> {
        PresenterProvider() {
            super(0);
        }

        @Override
        public final AdPresenter invoke() {
            return new AdPresenter(AppChargeBatteryActivity.this);
        }
    }

    /**
     * Looks the id up in the cache and calls findViewById only on a miss. A null result is stored,
     * but null reads as a miss, so it is looked up again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
}
