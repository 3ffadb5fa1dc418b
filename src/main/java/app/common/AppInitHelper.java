/*
 * Process-wide singleton that keeps the application context of the first Application passed to
 * init. Later init calls leave the stored context unchanged.
 */
package app.common;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context from the app's start.
 */
public final class AppInitHelper {
    private static final AppInitHelper instance = new AppInitHelper();
    private Context context;

    private AppInitHelper() {
    }

    public static AppInitHelper getInstance() {
        return instance;
    }

    public synchronized void init(Application app) {
        if (this.context == null) {
            this.context = app.getApplicationContext();
        }
    }
}
