package com.pelnotia.master.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

/**
 * Bottom sheet that adds no behavior to its base class except clearing viewCache.
 */
public final class AppPasswordBottomSheetDialog extends BottomSheetDialogFragment {
    public HashMap viewCache;

    /**
     * The context is not used; the base class is built with its no-argument constructor.
     */
    public AppPasswordBottomSheetDialog(Context context) {
    }

    public AppPasswordBottomSheetDialog() {
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override 
    public android.app.Dialog onCreateDialog(Bundle bundle) {
        android.app.Dialog dialogOnCreateDialog = super.onCreateDialog(bundle);
        return dialogOnCreateDialog;
    }

    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override 
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    public void clearViewCache() {
        HashMap map = this.viewCache;
        // viewCache is never assigned here, so it may still be null.
        if (map != null) {
            map.clear();
        }
    }

    @Override 
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, so cached views are dropped along with the view.
        clearViewCache();
    }
}
