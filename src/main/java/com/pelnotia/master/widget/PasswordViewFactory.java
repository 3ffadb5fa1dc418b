/*
 * Builds the AppPasswordView for AppPasswordManagerView's lazy holder from the captured context.
 * The lazy holder calls it once, on first use of the password view.
 */
package com.pelnotia.master.widget;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PasswordViewFactory extends Lambda<AppPasswordView> implements Function0<AppPasswordView> {
    public final Context context;

    public PasswordViewFactory(Context context) {
        super(0);
        this.context = context;
    }

    @Override 
    public final AppPasswordView invoke() {
        // Null attrs and defStyleAttr 0.
        return new AppPasswordView(this.context);
    }
}
