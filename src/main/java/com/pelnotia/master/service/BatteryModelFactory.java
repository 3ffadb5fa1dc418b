/*
 * Supplies default BatteryModel objects for lazy initialization: the single static INSTANCE is a
 * no-argument function whose invoke builds a model with two zero numbers and four false flags, and
 * LockScreenService hands it to LazyKt.lazy.
 */
package com.pelnotia.master.service;

import com.pelnotia.master.model.BatteryModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class BatteryModelFactory extends Lambda<BatteryModel> implements Function0<BatteryModel> {
    public static final BatteryModelFactory INSTANCE;

    @Override
    @NotNull
    public final BatteryModel invoke() {
        return new BatteryModel(0, 0, false, false, false, false);
    }

    public BatteryModelFactory() {
        super(0);
    }

    static {
        BatteryModelFactory factory = new BatteryModelFactory();
        INSTANCE = factory;
    }
}
