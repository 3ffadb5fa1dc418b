package app.router;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import app.api.AppServices;
import app.api.ServiceLocator;
import app.core.page.RouteRequest;
import com.pelnotia.master.ui.activity.*;

/**
 * The app:// routes done at once: closing the web page, and the app's own screens.
 */
public class LocalRouter {

    private static final LocalRouter instance = new LocalRouter();

    /**
     * Keys are exact path strings; the table is filled once in the constructor.
     */
    private final Map<String, Class<? extends Activity>> pages = new HashMap<>();

    private LocalRouter() {
        pages.put("app://power/life", AppChargeBatteryActivity.class);
        pages.put("app://setting", SettingActivity.class);
        pages.put("app://setting/app", AppSettingActivity.class);
        pages.put("app://private/password", PrivateSpacePasswordActivity.class);
        pages.put("app://contact/manager", ContactManagerActivity.class);
        pages.put("app://article", ArticleActivity.class);
        pages.put("app://register", RegisterActivity.class);
        pages.put("app://smart/scan", SmartScanActivity.class);
    }

    public static LocalRouter getInstance() {
        return instance;
    }

    public boolean handle(RouteRequest request) {
        // Checked before the table, so this path never opens a page.
        if (request.getPath().equals("app://close/web/game/local")) {
            AppServices.getWebBridge().closeWebView();
            return true;
        }
        Class<? extends Activity> page = pages.get(request.getPath());
        if (page == null) {
            return false;
        }
        // Every mapped page is opened with the same null, false and -1 arguments after its class.
        ServiceLocator.getFacade().openPage(page, null, false, -1);
        return true;
    }
}
