/*
 * Hooks into the application's activity callbacks: each created activity is added to ActivityStack
 * and is removed again when destroyed. Every resume and pause is forwarded to all registered
 * listeners in the order they were added. init must run before the events that should be seen, and
 * a listener added later gets only the events that follow.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.ActivityStack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities: keeps ActivityStack up to date and passes resume and pause on to
 * the listeners.
 */
public final class AppLifecycle {
    /**
     * Copy-on-write, so a listener can be added while a callback loop is iterating without a
     * ConcurrentModificationException.
     */
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static boolean initialized;
    private static String homeActivity;

    private AppLifecycle() {
    }

    public static synchronized void init(Application app) {
        // A second init returns here, so the callbacks are registered once and no event is
        // delivered twice.
        if (initialized) {
            return;
        }
        initialized = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (Listener listener : listeners) {
                    listener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (Listener listener : listeners) {
                    listener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
            }
        });
    }

    public static void setHomeActivity(String simpleName) {
        homeActivity = simpleName;
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }
}
