/*
 * Supplies the money tab fragment, an AdWebFragment from its companion factory, as a no-argument
 * function; MainActivity wraps the shared INSTANCE in a lazy holder so it is built once.
 */
package com.pelnotia.master.ui.activity;

import app.ui.fragment.AdWebFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MoneyFragmentProvider extends Lambda<AdWebFragment> implements Function0<AdWebFragment> {
    public static final MoneyFragmentProvider INSTANCE = new MoneyFragmentProvider();

    @Override
    public final AdWebFragment invoke() {
        return AdWebFragment.Companion.newInstance();
    }

    public MoneyFragmentProvider() {
        super(0);
    }
}
