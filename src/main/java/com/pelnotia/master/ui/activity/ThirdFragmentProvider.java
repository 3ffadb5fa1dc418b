/*
 * Supplies the menu tab fragment, a MenuFragment from its companion factory, as a no-argument
 * function; MainActivity wraps the shared INSTANCE in a lazy holder so it is built once.
 */
package com.pelnotia.master.ui.activity;

import app.ui.fragment.MenuFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThirdFragmentProvider extends Lambda<MenuFragment> implements Function0<MenuFragment> {
    public static final ThirdFragmentProvider INSTANCE = new ThirdFragmentProvider();

    @Override
    public final MenuFragment invoke() {
        return MenuFragment.Companion.newInstance();
    }

    public ThirdFragmentProvider() {
        super(0);
    }
}
