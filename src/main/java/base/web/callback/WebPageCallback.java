package base.web.callback;

import com.tencent.smtt.sdk.WebView;

import app.api.DataCallback;
import app.base.mvp.BaseView;
import app.base.web.form.WebForm;

/**
 * The screen a WebWidget shows its page in.
 */
public interface WebPageCallback extends BaseView {

    WebForm getForm();

    void title(String title);

    void webError();

    void webFullScreen();

    void onPageFinish(WebView webView);

    /**
     * Type 4: back was pressed with no page to go back to. True when the screen handled it.
     */
    boolean onWebViewStatus(int type);

    void onFinish();

    void getPicture(DataCallback<String> callback);

    default void netUnable() {
    }

    default void netUnablePrompt() {
    }
}
