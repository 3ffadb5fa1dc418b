/*
 * Stand-in for the Tencent X5 (TBS) WebChromeClient (com.tencent.smtt.sdk): the callbacks the app
 * overrides, called by the stand-in WebView.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onCloseWindow(WebView window) {
    }
}
