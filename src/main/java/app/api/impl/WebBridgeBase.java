/*
 * Base page bridge for web content: it routes URLs to the local or async router, answers
 * JavaScript calls that save images, vibrate or close the page, opens external apps for some URL
 * schemes, and runs rewarded video ads. Reward reports pass through RewardHolder.pendingReport: a
 * finished video requests a report, and whichever comes last, the report's arrival or the ad's
 * close, posts it on EventBus and clears the holder. A profile fetch saves a non-empty sid to
 * preferences and to MessageHelper before calling back. Most app state comes from MessageHelper's
 * current activity and context.
 */
package app.api.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.activity.CoreActivity;
import com.app.activity.WebActivity;
import com.app.model.protocol.AdReportP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.JsB;

import app.ads.AdManager;
import app.api.AdApi;
import app.api.DataCallback;
import app.core.MessageHelper;
import app.core.RewardHolder;
import app.core.ShareData;
import app.core.WebGameManager;
import app.core.WeexEvent;
import app.core.page.RouteRequest;
import app.core.page.WeexEventExtra;
import app.media.ImageUtil;
import app.base.request.IncentiveRequest;
import app.net.ResultCallback;
import app.prefs.SpUtil;
import app.net.UserInfoRequest;
import app.router.AsyncRouter;
import app.router.LocalRouter;
import app.util.DeviceUtil;
import app.util.FileUtil;
import app.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * js交互
 */
public abstract class WebBridgeBase extends WebBridgeCore {

    /**
     * Obtained on the first vibrate call and reused afterwards.
     */
    public Vibrator vibrator;


    /**
     * 交给本地路由处理url
     */
    @Override
    public boolean handleUrlLoad(RouteRequest targetUrl) {
        return LocalRouter.getInstance().handle(targetUrl);
    }

    /**
     * 交给异步路由处理url
     */
    @Override
    public boolean handleUrlLoadAsync(RouteRequest targetUrl) {
        return AsyncRouter.getInstance().handle(targetUrl);
    }

    /**
     * 获取图片保存目录
     */
    public String getPicturesDir() {
        // "Pictures" is appended directly to FileUtil.getStoragePath(0) and the directory is
        // created on each call; the result has no trailing separator, so callers add
        // File.separator.
        String pictures_dir = FileUtil.getStoragePath(0) + "Pictures";
        FileUtil.makeDirs(pictures_dir);
        return pictures_dir;
    }

    public void sendWeexEvent(final WeexEvent event) {
        final LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getAppFacade().getTopActivity());
        Intent intent = new Intent();
        // Receivers of this action get a WeexEventExtra under "param" whose map always has uid and
        // type, has url only when it is non-empty, and has number only when it is above zero, so a
        // number of 0 is left out.
        intent.setAction("action.weex.global.event");
        WeexEventExtra extra = new WeexEventExtra();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", event.getUid());
        params.put("type", event.getType());
        if (!TextUtils.isEmpty(event.getUrl())) {
            params.put("url", event.getUrl());
        }
        if (event.getNumber() > 0) {
            event.getNumber();
            params.put("number", event.getNumber());
        }
        extra.params = params;
        intent.putExtra("param", extra);
        broadcaster.sendBroadcast(intent);
    }

    public void openVideoAd(String scheme_url) {
        // Without a current activity no ad is shown and nothing is reported.
        final Activity activity = MessageHelper.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The currency query value is reused for the reward report and ad_id becomes the request's
        // adId; a missing parameter gives null.
        Uri uri = Uri.parse(scheme_url);
        IncentiveRequest as = new IncentiveRequest();
        final String currency = uri.getQueryParameter("currency");
        final String callback_id = uri.getQueryParameter("ad_id");
        as.adId = callback_id;
        // The progress indicator appears only on CoreActivity pages and is hidden on load or on
        // error.
        if (activity instanceof CoreActivity) {
            ((CoreActivity) activity).showProgress("loadding");
        }
        AdManager manager = new AdManager(activity);
        manager.setIncentiveListener(new AdManager.IncentiveListener() {
            // Set when the ad closes and read by the report callback to decide between posting at
            // once and leaving the report for onAdClose.
            public boolean closed;

            @Override
            public void onAdClose() {
                closed = true;
                // If the report arrived before the close, it is posted here and cleared so it is
                // not posted twice.
                if (RewardHolder.pendingReport != null) {
                    EventBus.getDefault().post(RewardHolder.pendingReport);
                    RewardHolder.pendingReport = null;
                }

            }

            @Override
            public void onAdLoaded() {
                if (activity instanceof CoreActivity) {
                    ((CoreActivity) activity).hideProgress();
                }
            }

            @SuppressLint("CheckResult")
            @Override
            public void onVideoComplete() {
                // An earlier report is cleared before the new request, so a close during the
                // request finds nothing to post.
                RewardHolder.pendingReport = null;
                // The request runs on the IO scheduler and its result is delivered on the Android
                // main thread.
                AdApi.getAdReport(currency, "reward_video_ad").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Consumer<AdReportP>() {
                    @Override
                    public void accept(AdReportP adReportP) throws Exception {
                        // Only an error-free report with a non-empty callback type is kept; any
                        // other reply is dropped, and closing the ad then posts nothing.
                        if (adReportP.isErrorNone() && !TextUtils.isEmpty(adReportP.getCallback_type())) {
                            RewardHolder.pendingReport = adReportP;
                            // A report that comes back after the ad closed goes to the page at once.
                            if (closed) {
                                EventBus.getDefault().post(adReportP);
                                RewardHolder.pendingReport = null;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only logged and no report is kept.
                        LogUtil.debug("XX", "getAdReport:" + throwable);
                    }
                });
            }

            @Override
            public void onAdError(String msg) {
                if (activity instanceof CoreActivity) {
                    ((CoreActivity) activity).hideProgress();
                }
            }

            @Override
            public void onAdClick() {

            }


        });
        manager.showIncentiveAd(as);
    }

    @Override
    public void fetchProfile(final DataCallback<GeneralResultP> callback) {
        // On failure the caller gets null; on success a non-empty sid is written to SpUtil and
        // MessageHelper before the callback runs, so code in the callback sees the new sid. The
        // request is sent with an empty parameter map.
        UserInfoRequest.fetch(new ResultCallback<GeneralResultP>() {
            @Override
            public void onFailure(String message) {
                callback.dataCallback(null);
            }

            @Override
            public void onSuccess(GeneralResultP generalResultP) {
                if (!TextUtils.isEmpty(generalResultP.getSid())) {
                    SpUtil.putString("sid", generalResultP.getSid());
                    MessageHelper.getInstance().setSid(generalResultP.getSid());
                }
                callback.dataCallback(generalResultP);

            }
        }, new HashMap<>());
    }

    @Override
    public void onPageLoad(final String full_url) {
        super.onPageLoad(full_url);
        // Only an exact match with this close URL closes the web view, and only after the
        // superclass has handled the load.
        if (!TextUtils.isEmpty(full_url) && full_url.equals("app://close/web/game/local")) {
            closeWebView();
        }

    }

    @JavascriptInterface
    public void closeWebView() {
        // Page JavaScript can call this, and WebView runs such calls off the main thread. The
        // current activity is finished only if it is a WebActivity, while WebGameManager.onClose
        // runs in every case.
        Activity activity = MessageHelper.getInstance().getCurrentActivity();
        if (activity != null) {
            if (activity instanceof WebActivity) {
                activity.finish();
            }
        }
        WebGameManager.getInstance().onClose();
    }

    @Override
    public void openWebPage(String url, boolean open_in_notify) {
        startWebPage(WebActivity.class, url, open_in_notify);
    }

    @Override
    public boolean handleBackResult(String result_action) {
        LogUtil.debug("XX", "webView是否直接返回:" + result_action);
        return super.handleBackResult(result_action);
    }

    @Override
    public void shareTo(ShareData data) {
        LogUtil.debug("XX", "分享");
    }

    @Override
    public void onDataChanged(String data_source, String data_id) {
        super.onDataChanged(data_source, data_id);
    }

    @JavascriptInterface
    public void saveImage(final String json) {
        LogUtil.debug("XX", "JS调用saveImage:" + json);
        // The JSON is parsed into JsB, and only file_type "base64" is written; other types just
        // log the path. Data shorter than 22 characters returns before anything is saved or
        // logged.
        JsB jsPhotoP = com.alibaba.fastjson.JSON.parseObject(json, JsB.class);
        if (jsPhotoP != null) {
            // The name uses the current millisecond time, giving img_<millis>.jpg inside the
            // Pictures directory.
            String path = getPicturesDir() + File.separator + "img_" + System.currentTimeMillis() + ".jpg";
            if ("base64".equals(jsPhotoP.getFile_type())) {
                if (jsPhotoP.getData() != null && jsPhotoP.getData().length() >= 22) {
                    // Everything after the first comma is decoded, which drops a data-URL prefix
                    // such as "data:image/png;base64,"; with no comma indexOf returns -1 and the
                    // whole string is used.
                    ImageUtil.saveBase64(jsPhotoP.getData().substring(jsPhotoP.getData().indexOf(",") + 1), path);
                } else {
                    return;
                }

                // The media-scanner broadcast for the file URI makes the new image visible to
                // gallery apps.
                MessageHelper.getInstance().getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

            }

            LogUtil.debug("XX", "JS调用saveImage:图片路径:" + path);
        }
    }

    @JavascriptInterface
    public void saveImageBase64(String data) {
        LogUtil.debug("XX", "JS调用saveImageBase64:" + data);
        // Uses the same length check, comma stripping, naming and media-scanner step as saveImage,
        // for a bare data string without JSON.
        if (data != null && data.length() >= 22) {
            String path = getPicturesDir() + File.separator + "img_" + System.currentTimeMillis() + ".jpg";
            ImageUtil.saveBase64(data.substring(data.indexOf(",") + 1), path);
            MessageHelper.getInstance().getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }

    }

    @JavascriptInterface
    public void saveMusic(String music_url) {
        LogUtil.debug("XX", "JS调用saveMusic:" + music_url);
        if (!TextUtils.isEmpty(music_url)) {
            String path = FileUtil.getStorageDir() + File.separator + "music_" + System.currentTimeMillis() + ".mp3";
        }

    }

    @Override
    public boolean handleSchemeUrl(String scheme_url) {
        // 处理微信跳转
        if (scheme_url != null && scheme_url.equals("weixin://")) {

            // An exact match launches a fixed external app's launcher activity in a new task; if
            // that app is missing, a toast is shown, and either way the URL counts as handled.
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            try {
                MessageHelper.getInstance().getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(MessageHelper.getInstance().getContext(), "未检测到微信",
                        Toast.LENGTH_SHORT).show();
            }

            return true;
        } else if (scheme_url.startsWith("taobao://uland.taobao.com")) {
            // These scheme prefixes open with ACTION_VIEW from the current activity in a new task;
            // a missing handler is only logged, and the URL is still reported as handled.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme_url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                MessageHelper.getInstance().getCurrentActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.debug("XX", "handleSchemeUrl:" + e);
            }
            return true;
        } else if (scheme_url.startsWith("market://")) {
            // Everything from the first "&url" onward is cut off, so a value ending in "&url=..."
            // keeps only the part before it; without "&url" the whole string is used.
            int pos = scheme_url.indexOf("&url");
            // 去除分割参数
            String new_uri = pos >= 0 ? scheme_url.substring(0, pos) : scheme_url;
            Uri uri = Uri.parse(new_uri);
            Intent google_mkt = new Intent(Intent.ACTION_VIEW, uri);
            google_mkt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                MessageHelper.getInstance().getCurrentActivity().startActivity(google_mkt);
            } catch (ActivityNotFoundException e) {
                LogUtil.debug("XX", "handleSchemeUrl:" + e);
            }
            return true;
        } else if (scheme_url.startsWith("tmast://")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme_url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                MessageHelper.getInstance().getCurrentActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.debug("XX", "handleSchemeUrl:" + e);
            }
            return true;
        } else if (scheme_url.endsWith(".apk")) {
            // Unlike the branches above, an .apk URL starts an install through DeviceUtil and then
            // still falls through to the superclass, whose result is returned.
            DeviceUtil.installApk(MessageHelper.getInstance().getCurrentActivity(), scheme_url);
        }

        return super.handleSchemeUrl(scheme_url);
    }

    /**
     * 震动
     */
    @JavascriptInterface
    public void vibrate() {
        // The service is fetched once from the application context and cached in vibrator.
        if (vibrator == null) {
            vibrator = (Vibrator) MessageHelper.getInstance().getContext()
                    .getApplicationContext()
                    .getSystemService(
                            MessageHelper.getInstance().getContext().VIBRATOR_SERVICE);

        }
        // Total length is 1400 ms: 500 off, 200 on, 500 off, 200 on.
        long[] pattern = {500, 200, 500, 200}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1); // -1 表示不重复
    }

    @Override
    public boolean shouldInterceptUrl(RouteRequest url) {
        // No URL is intercepted by this bridge.
        return false;
    }

    @Override
    public void onPageStop() {

    }

    @Override
    public void onPageDestroy() {

    }

    @Override
    public void onPageResume() {

    }

    @Override
    public String getChannelKey() {
        // Returns the same fixed key for every instance.
        return "KEY_HERE";
    }

}
