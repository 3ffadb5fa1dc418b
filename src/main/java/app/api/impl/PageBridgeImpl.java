package app.api.impl;

import com.app.model.protocol.PaymentsP;

import app.api.DataCallback;
import app.api.ShellBridge;
import app.core.MessageHelper;

/**
 * The app's page bridge, which AppFacade.getPageBridge hands out. The bridge members nothing in
 * the app calls (token, user prefs, cookies, logout, page load, sharing, payment) do nothing.
 */
public class PageBridgeImpl extends WebBridgeBase implements ShellBridge {

    /**
     * Starts the update check once per run of the app; exitApp clears the mark.
     */
    @Override
    public void checkUpdate() {
        if (getAppFacade().getCache("checkUpdate_doing", false) == null) {
            getAppFacade().putCache("checkUpdate_doing", true);
            getAppFacade().startJobService(MessageHelper.getInstance().getContext(), true);
        }
    }

    @Override
    public void setToken(String token) {
    }

    @Override
    public void setSessionId(String sessionId) {
    }

    @Override
    public void setUserPref(String key, String value) {
    }

    @Override
    public void clearCookies() {
    }

    @Override
    public void logoutUser() {
    }

    @Override
    public void loadPage(String url) {
    }

    @Override
    public void shareContent(String title, String description, String url, boolean isLocalImg) {
    }

    @Override
    public void requestPayment(String orderId, DataCallback<PaymentsP> callback) {
    }
}
