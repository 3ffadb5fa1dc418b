/*
 * Stand-in for OpenCV's Android loader (org.opencv.android). The served OpenCV AAR carries only
 * native Android libraries, which do not load on the JVM that Robolectric runs on, so this loader
 * reports that no library is there. Only the members the app calls.
 */
package org.opencv.android;

import android.content.Context;

public final class OpenCVLoader {
    private OpenCVLoader() {
    }

    /** Loads the library from the app package: there is none here. */
    public static boolean initDebug() {
        return false;
    }

    /** Asks the OpenCV Manager app for the library: there is none here, so no callback comes. */
    public static boolean initAsync(String version, Context context, BaseLoaderCallback callback) {
        return false;
    }
}
