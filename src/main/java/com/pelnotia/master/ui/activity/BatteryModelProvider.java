/*
 * Factory passed to LazyKt.lazy that makes a fresh BatteryModel; the lazy wrapper keeps that one
 * instance per activity.
 */
package com.pelnotia.master.ui.activity;

import com.pelnotia.master.model.BatteryModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BatteryModelProvider extends Lambda<BatteryModel>
        implements Function0<BatteryModel> {
    /**
     * Shared stateless instance; each invoke still builds a new model.
     */
    public static final BatteryModelProvider instance = new BatteryModelProvider();

    @Override
    public final BatteryModel invoke() {
        return new BatteryModel();
    }

    public BatteryModelProvider() {
        super(0);
    }
}
