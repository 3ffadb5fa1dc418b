/*
 * Supplies Gson as a Kotlin zero-argument function. MyApp passes the shared INSTANCE to a lazy
 * holder, which calls invoke to build its single Gson.
 */
package com.pelnotia.master.common;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GsonProvider extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonProvider INSTANCE = new GsonProvider();

    public GsonProvider() {
        super(0);
    }

    @Override
    public final Gson invoke() {
        return new Gson();
    }
}
