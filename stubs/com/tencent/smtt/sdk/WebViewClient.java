/*
 * Stand-in for the Tencent X5 (TBS) WebViewClient (com.tencent.smtt.sdk): the callbacks the app
 * overrides, called by the stand-in WebView.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
