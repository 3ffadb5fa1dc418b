/*
 * Activity whose onCreate only passes the saved state to CoreActivity, adding no views, data or
 * listeners of its own.
 */
package com.pelnotia.master.ui.activity;

import android.os.Bundle;

import com.app.activity.CoreActivity;

import kotlin.NotImplementedError;

public final class ImageGalleryActivity extends CoreActivity {
    @Override
    public int getLayout() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
