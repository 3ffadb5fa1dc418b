package app.core;

import app.base.web.WebStatus;

/**
 * Follows the close of the game page: once the page has closed itself, WebActivity's delayed close
 * is not needed.
 */
public class WebGameManager {

    private static final WebGameManager instance = new WebGameManager();

    public static WebGameManager getInstance() {
        return instance;
    }

    public void onClose() {
        WebStatus.getInstance().setFlag(true);
    }
}
