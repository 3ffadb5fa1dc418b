package app.ads;

import android.app.Activity;

/**
 * Asks for the permissions the ad SDK wants, once a screen that shows its ads opens.
 */
public class AdSdkInitializer {

    public AdSdkInitializer(Activity activity) {
        AdManagerProvider.getInstance().requestPermissionIfNecessary(activity);
    }
}
