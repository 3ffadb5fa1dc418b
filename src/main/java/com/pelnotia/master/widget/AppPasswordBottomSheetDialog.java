/*
 * A bottom-sheet dialog fragment that passes each lifecycle step straight to
 * BottomSheetDialogFragment. Its only own behaviour is emptying the viewCache map when the view is
 * destroyed.
 */
package com.pelnotia.master.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

public final class AppPasswordBottomSheetDialog extends BottomSheetDialogFragment {
    public HashMap viewCache;

    /**
     * The context argument is not stored; the fragment gets its context from the fragment
     * framework.
     */
    public AppPasswordBottomSheetDialog(Context context) {
    }

    public AppPasswordBottomSheetDialog() {
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override 
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override 
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Leaves a null map as it is; otherwise all entries are dropped.
     */
    public void clearViewCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override 
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so cached entries never outlive the destroyed view.
        clearViewCache();
    }
}
