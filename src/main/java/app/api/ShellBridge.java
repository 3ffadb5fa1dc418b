/*
 * Contract between app pages and the host shell: session values, URL loading and scheme handling,
 * back handling, sharing, update checks, page lifecycle hooks, and asynchronous profile and
 * payment requests answered through DataCallback.
 */
package app.api;

import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;

import app.core.ShareData;

public interface ShellBridge {

    void setToken(String token);

    void setSessionId(String sessionId);

    String getChannelKey();

    void setUserPref(String key, String value);

    void clearCookies();

    void logoutUser();

    void loadPage(String url);

    boolean handleSchemeUrl(String url);

    void onPageLoad(String url);

    void openUrl(String url);

    /**
     * The boolean tells the page whether the back action was handled; WebBridgeBase logs the
     * action and defers to its superclass.
     */
    boolean handleBackResult(String result_action);

    void shareContent(String title, String description, String url,
                      boolean isLocalImg);

    void checkUpdate();

    void onDataChanged(String data_source, String data_id);

    void onPageStop();

    void openWebPage(String url, boolean open_in_notify);

    void onPageDestroy();

    void fetchProfile(DataCallback<GeneralResultP> callback);

    void shareTo(ShareData shareData);

    void onPageResume();

    void requestPayment(String orderId, DataCallback<PaymentsP> callback);

}
