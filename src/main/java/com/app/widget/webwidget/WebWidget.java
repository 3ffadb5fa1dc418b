package com.app.widget.webwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.api.AppServices;
import app.api.ServiceLocator;
import app.base.web.form.WebForm;
import base.web.callback.WebPageCallback;

/**
 * Shows the page of its callback's WebForm in an X5 WebView. The page reaches the app through the
 * page bridge: as the script object "android", and by app:// and other scheme urls.
 */
public class WebWidget extends FrameLayout {

    public WebView webView;
    public WebPageCallback callback;

    public WebWidget(Context context) {
        this(context, null);
    }

    public WebWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(AppServices.getWebBridge(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("app://")) {
                    ServiceLocator.getFacade().getPageBridge().openUrl(url);
                    return true;
                }
                return ServiceLocator.getFacade().getPageBridge().handleSchemeUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ServiceLocator.getFacade().getPageBridge().onPageLoad(url);
                if (callback != null) {
                    callback.onPageFinish(view);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (callback != null) {
                    callback.webError();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callback != null) {
                    callback.title(title);
                }
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(WebPageCallback callback) {
        init(callback, "", true);
    }

    /**
     * Takes the screen and, when load is set, loads url, or the url of the screen's form when url
     * is empty. A form without its title bar goes full screen.
     */
    public void init(WebPageCallback callback, String url, boolean load) {
        this.callback = callback;
        WebForm form = callback.getForm();
        if (form != null && !form.isNavVisible) {
            callback.webFullScreen();
        }
        if (load) {
            loadUrl(TextUtils.isEmpty(url) && form != null ? form.url : url);
        }
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void reload() {
        webView.reload();
    }

    /**
     * Steps back in the page history; false when there is none.
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Back goes back in the page history, else to the screen (status 4).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goBack() || (callback != null && callback.onWebViewStatus(4));
        }
        return super.onKeyDown(keyCode, event);
    }

    public void release() {
        removeAllViews();
        webView.destroy();
    }
}
