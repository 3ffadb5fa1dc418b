package app.base.guide;

import android.app.Activity;

/**
 * The home screen's first-run guide. Its steps run in HomeFragment (app.guide) while the stored
 * flag is_show_app_home_guide is false; MainActivity calls showHomeGuide once that flag is true,
 * when the guide has already been shown, so there is nothing left to show.
 */
public final class NewbieGuide {
    private static final NewbieGuide instance = new NewbieGuide();

    public static NewbieGuide getInstance() {
        return instance;
    }

    public void showHomeGuide(Activity activity, boolean shown) {
    }
}
