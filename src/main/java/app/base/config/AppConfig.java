package app.base.config;

/**
 * Preference keys of the app.
 */
public class AppConfig {
    public static final String userInfoDetailKey = "user_info_detail";
}
