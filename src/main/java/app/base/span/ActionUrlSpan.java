package app.base.span;

import android.text.style.ClickableSpan;
import android.view.View;

import app.api.ServiceLocator;

/**
 * A link in a message text: a tap opens its url through the page bridge.
 */
public class ActionUrlSpan extends ClickableSpan {
    public String url;
    public String title;

    public ActionUrlSpan(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        ServiceLocator.getFacade().getPageBridge().openUrl(url);
    }
}
