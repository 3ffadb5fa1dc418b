/*
 * Holds a Context and an optional listener for double-array location results, which starts as
 * null.
 */
package com.app.model;

import android.content.Context;

import app.api.DataCallback;

public class LocationManager {
    public Context context;
    public DataCallback<double[]> locationListener = null;
    public LocationManager(Context context) {
        this.context = context;
    }
}
