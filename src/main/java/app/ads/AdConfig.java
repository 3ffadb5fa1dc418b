package app.ads;

/**
 * The ad SDK's app id, set by MyApp before AdManagerProvider.init.
 */
public class AdConfig {
    public static String EMPTY_TEXT = "";
}
