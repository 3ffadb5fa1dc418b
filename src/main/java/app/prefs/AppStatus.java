package app.prefs;

/**
 * Whether the app is in the foreground: 1 after an activity resumes, 0 after it pauses.
 */
public final class AppStatus {
    private static volatile int foreground;

    private AppStatus() {
    }

    public static void setForeground(int value) {
        foreground = value;
    }
}
