/*
 * Shows a web page in a WebWidget and switches between the page and a network-error view, passing
 * the page's title, error and full-screen callbacks through to the screen. When a close is
 * requested and WebStatus mode is 1, the page first gets an appCloseWebView script call. After 500
 * ms the shared WebStatus singleton decides what happens next: nothing if it is closing, otherwise
 * a close through MyHander when the event type is 0. onPageFinish sets that event type from the
 * loaded URL, so the delayed check uses whichever page finished last. Shake events and audio
 * volume lists reach the page as script calls only in mode 1, and a local broadcast can finish the
 * activity.
 */
package com.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnotia.master.R;
import com.app.listener.ShakeListener;
import com.app.widget.webwidget.WebWidget;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import app.api.DataCallback;
import app.api.ServiceLocator;
import app.util.LogUtil;
import app.base.web.WebStatus;
import app.base.web.form.WebForm;
import base.web.callback.WebPageCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class WebActivity extends CoreActivity implements WebPageCallback, ShakeListener.OnShakeListener {

    /**
     * Message code handled by MyHander; it closes the page through the page bridge's close URL
     * instead of calling finish on the activity.
     */
    public static final int WebActionCloseForJS = 0x01;

    public WebWidget webWidget = null;
    public View netErrorView = null;
    public Button btnRefresh = null;

    public ImageView img_back_full_screen;
    public ShakeListener shakeListener;

    public FinishReceiveBrodcast receiveBrodcast;

    /**
     * Created while the activity is constructed, so its delayed runnables and messages run on that
     * thread's looper.
     */
    public MyHander hander = new MyHander(this);

    @Override
    public int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    public WebForm getForm() {
        return (WebForm) getParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 网络异常
        netErrorView = findViewById(R.id.network_error);
        btnRefresh = findViewById(R.id.btn_network_error);
        img_back_full_screen = findViewById(R.id.img_web_back);
        findViewById(R.id.title_details);

        shakeListener = new ShakeListener(this);
        shakeListener.setOnShakeListener(this);

        receiveBrodcast = new FinishReceiveBrodcast();
        // The action string must match the one re-checked in FinishReceiveBrodcast.onReceive; the
        // receiver is unregistered again in onDestroy.
        IntentFilter intentFilter = new IntentFilter("action.finish.app.activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBrodcast, intentFilter);

        webWidget = findViewById(R.id.widget_web);
        webWidget.init(this, "", true);

        btnRefresh.setOnClickListener(onClickListener);
        setLeftPic(R.drawable.icon_back_white_color, onClickListener);
        img_back_full_screen.setOnClickListener(onClickListener);
        setViewClick(R.id.view_top_left, onClickListener);

    }


    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_network_error) {
                refresh();
            } else if (view.getId() == R.id.view_top_left) {
                backAction();
            } else if (view.getId() == R.id.view_top_right) {

                // Mode 1 hands the close to the page. If, 500 ms after the script call, WebStatus
                // is not closing and the event type is 0, WebActionCloseForJS is sent; any other
                // event type leaves the activity open here.
                if (WebStatus.getInstance().getMode() == 1) {
                    webWidget.loadUrl("javascript:appCloseWebView()");
                    hander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (WebStatus.getInstance().isClosing()) {
                                return;
                            }
                            if (WebStatus.getInstance().getEventType() == 0) {
                                hander.sendEmptyMessage(WebActionCloseForJS);
                            }
                        }
                    }, 500);
                } else {
                    finish();
                }
            } else if (view.getId() == R.id.img_web_back) {
                backAction();
            }
        }
    };


    /**
     * 刷新
     */
    public void refresh() {
        // The error view is hidden before reloading; if the reload fails, webError swaps the two
        // views back.
        netErrorView.setVisibility(View.GONE);
        webWidget.setVisibility(View.VISIBLE);
        webWidget.reload();
    }

    @Override
    public void title(String title) {
        setTitle(title);
    }

    /**
     * 显示WebView加载错误提示界面
     */
    @Override
    public void webError() {
        netErrorView.setVisibility(View.VISIBLE);
        webWidget.setVisibility(View.GONE);
    }

    @Override
    public void webFullScreen() {
        View titleView = findViewById(R.id.title_details);
        // The null check allows a layout without this title view; the back image is shown so the
        // user can still leave full screen.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        img_back_full_screen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getPicture(DataCallback<String> callback) {
        LogUtil.e("getPicture");
        return;
    }

    /**
     * Forwards volumes as a JSON array, e.g. [3, 12] becomes javascript:listenerById([3,12]).
     * Nothing is sent outside mode 1, with no widget, or for a null or empty list.
     */
    public void onAudioVolumeIndication(List<Integer> volumeList) {
        if (WebStatus.getInstance().getMode() != 1) {
            return;
        }
        if (webWidget == null || volumeList == null) {
            return;
        }
        if (volumeList.size() <= 0) {
            return;
        }

        String json = new Gson().toJson(volumeList);
        if (!TextUtils.isEmpty(json)) {
            webWidget.loadUrl("javascript:listenerById(" + json + ")");
        }
    }

    @Override
    public void onPageFinish(WebView webView) {

        if (webView == null) {
            return;
        }

        // A null URL sets the event type to -1 and keeps the activity. An opaque URI such as
        // mailto:x is not hierarchical, so it sets -1 and finishes. Otherwise open_mobile_event=0
        // gives 0, while a missing or non-numeric value such as abc gives -1.
        String url = webView.getUrl();
        if (url == null) {
            WebStatus.getInstance().setEventType(-1);
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (UnsupportedOperationException e) {

        }
        if (uri == null || !uri.isHierarchical()) {
            WebStatus.getInstance().setEventType(-1);
            finish();
            return;
        }

        String type = uri.getQueryParameter("open_mobile_event");
        if (!TextUtils.isEmpty(type)) {
            try {
                int nType = Integer.parseInt(type);
                WebStatus.getInstance().setEventType(nType);
            } catch (Exception e) {
                WebStatus.getInstance().setEventType(-1);
            }
        } else {
            WebStatus.getInstance().setEventType(-1);
        }
    }

    @Override
    public boolean onWebViewStatus(int type) {
        // Type 2 is reported as handled with no action.
        if (type == 2) {
            return true;
        }
        // Type 4 in mode 1 runs the same delayed close check as the top-right button, except that
        // a non-zero event type finishes the activity. It returns true only in that case; other
        // types, and type 4 outside mode 1, return false.
        if (type == 4) {

            if (WebStatus.getInstance().getMode() == 1) {
                webWidget.loadUrl("javascript:appCloseWebView()");

                hander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (WebStatus.getInstance().isClosing()) {
                            return;
                        }
                        if (WebStatus.getInstance().getEventType() == 0) {
                            hander.sendEmptyMessage(WebActionCloseForJS);
                        } else {
                            finish();
                        }

                    }
                }, 500);
                return true;
            } else {
                return false;
            }

        }
        return false;
    }

    /**
     * Holds the activity through a WeakReference so queued or delayed messages do not keep it
     * reachable; messages arriving after it is collected are dropped.
     */
    public static class MyHander extends Handler {

        public WeakReference<WebActivity> mActivity = null;

        public MyHander(WebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebActivity activity = mActivity.get();
            if (activity == null) return;

            if (msg.what == WebActionCloseForJS) {
                ServiceLocator.getFacade().getPageBridge().openUrl("app://close/web/game/local");
            }
        }
    }

    private void backAction() {

        // The widget gets the back key first, and the activity finishes only when the widget
        // reports it did not consume the key.
        if (!webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (shakeListener != null) {
            shakeListener.stop();
        }
        // Clears the shared WebStatus flag so the singleton does not keep this page's state after
        // the activity is gone.
        WebStatus.getInstance().setFlag(false);

        if (receiveBrodcast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBrodcast);
        }
        // Released after the shake listener and the receiver are stopped, so no late shake or
        // broadcast can reach the widget.
        webWidget.release();

        setResult(RESULT_OK);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shakeListener != null) {
            // Paired with stop in onPause, so shake callbacks only arrive while the activity is in
            // the foreground.
            shakeListener.start();
        }
    }

    public class FinishReceiveBrodcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so only the finish action closes the activity.
            if (intent.getAction() != null && intent.getAction().equals("action.finish.app.activity")) {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shakeListener != null) {
            shakeListener.stop();
        }
    }

    @Override
    public void onShake() {

        if (WebStatus.getInstance().getMode() != 1) {
            return;
        }
        if (webWidget != null) {
            webWidget.loadUrl("javascript:shakePhoneCallback()");
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onFinish() {
        finish();
    }
}
