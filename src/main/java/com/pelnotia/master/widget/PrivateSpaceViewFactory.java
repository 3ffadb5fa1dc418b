/*
 * Inflates layout_private_space with the captured context and null as the parent argument, for
 * AppPasswordManagerView's lazy holder. The manager later adds the returned view to its container.
 */
package com.pelnotia.master.widget;

import android.content.Context;
import android.view.View;

import app.util.ContextUtilsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivateSpaceViewFactory extends Lambda<View> implements Function0<View> {
    public final Context context;

    public PrivateSpaceViewFactory(Context context) {
        super(0);
        this.context = context;
    }

    @Override 
    public final View invoke() {
        return ContextUtilsKt.inflate2(this.context, com.pelnotia.master.R.layout.layout_private_space, null);
    }
}
