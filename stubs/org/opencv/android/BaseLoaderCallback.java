/*
 * Stand-in for OpenCV's BaseLoaderCallback (see OpenCVLoader here): the callback the loader
 * reports to. Only the members the app calls.
 */
package org.opencv.android;

import android.content.Context;

public abstract class BaseLoaderCallback {
    protected final Context mAppContext;

    public BaseLoaderCallback(Context context) {
        mAppContext = context;
    }

    public abstract void onManagerConnected(int status);
}
