package app.api.impl;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import app.api.AppFacade;
import app.api.ServiceLocator;
import app.api.ShellBridge;
import app.base.web.form.WebForm;
import app.core.MessageHelper;
import app.core.page.RouteRequest;

/**
 * Opens the urls of the app and its pages: app:// routes go to the routers, other schemes to
 * handleSchemeUrl, web pages and the server's relative paths to a web page.
 */
public abstract class WebBridgeCore implements ShellBridge {

    public abstract boolean handleUrlLoad(RouteRequest targetUrl);

    public abstract boolean handleUrlLoadAsync(RouteRequest targetUrl);

    public abstract boolean shouldInterceptUrl(RouteRequest url);

    @Override
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("app://")) {
            RouteRequest request = new RouteRequest(url);
            if (!shouldInterceptUrl(request) && !handleUrlLoad(request)) {
                handleUrlLoadAsync(request);
            }
        } else if (!handleSchemeUrl(url)) {
            openWebPage(Uri.parse(url).getScheme() == null ? MessageHelper.getInstance().getConfigString(url) : url, false);
        }
    }

    @Override
    public boolean handleSchemeUrl(String scheme_url) {
        return false;
    }

    @Override
    public void onPageLoad(String full_url) {
    }

    @Override
    public boolean handleBackResult(String result_action) {
        return false;
    }

    @Override
    public void onDataChanged(String data_source, String data_id) {
    }

    public AppFacade getAppFacade() {
        return ServiceLocator.getFacade();
    }

    /**
     * Opens url in a web screen of class cls; open_in_notify starts it in a new task.
     */
    public void startWebPage(Class<? extends Activity> cls, String url, boolean open_in_notify) {
        WebForm form = new WebForm();
        form.url = url;
        form.isNavVisible = true;
        form.isOpenNewTask = open_in_notify;
        getAppFacade().openPage(cls, form, false, -1);
    }
}
