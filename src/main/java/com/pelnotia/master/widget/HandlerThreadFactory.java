/*
 * Supplies BaseSurfaceView's lazy holder with a new, unstarted HandlerThread named
 * SurfaceViewThread on each call. The shared INSTANCE holds no state.
 */
package com.pelnotia.master.widget;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HandlerThreadFactory extends Lambda<HandlerThread> implements Function0<HandlerThread> {
    public static final HandlerThreadFactory INSTANCE = new HandlerThreadFactory();

    public HandlerThreadFactory() {
        super(0);
    }

    @Override 
    public final HandlerThread invoke() {
        return new android.os.HandlerThread("SurfaceViewThread");
    }
}
