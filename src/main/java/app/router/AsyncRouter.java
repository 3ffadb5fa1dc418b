package app.router;

import app.api.AppServices;
import app.core.page.RouteRequest;

/**
 * The app:// routes whose result reaches the page later: the rewarded video ad
 * (app://video/ad?currency=..&ad_id=..).
 */
public class AsyncRouter {

    private static final AsyncRouter instance = new AsyncRouter();

    public static AsyncRouter getInstance() {
        return instance;
    }

    public boolean handle(RouteRequest request) {
        if (request.getPath().equals("app://video/ad")) {
            AppServices.getWebBridge().openVideoAd(request.url);
            return true;
        }
        return false;
    }
}
