/*
 * Supplies the home tab fragment from its companion factory as a no-argument function;
 * MainActivity wraps the shared INSTANCE in a lazy holder, so the fragment is built once.
 */
package com.pelnotia.master.ui.activity;

import app.ui.fragment.HomeFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeFragmentProvider extends Lambda<HomeFragment> implements Function0<HomeFragment> {
    public static final HomeFragmentProvider INSTANCE = new HomeFragmentProvider();

    @Override
    public final HomeFragment invoke() {
        return HomeFragment.Companion.newInstance();
    }

    public HomeFragmentProvider() {
        // Arity zero, matching Function0.
        super(0);
    }
}
