/*
 * Click listener that opens the privacy agreement page by relative path through the page bridge
 * from ServiceLocator.
 */
package com.pelnotia.master.ui.activity;

import android.view.View;

import app.api.AppFacade;
import app.api.ServiceLocator;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public static final PrivacyPolicyClickListener instance = new PrivacyPolicyClickListener();

    @Override
    public final void onClick(View view) {
        AppFacade appController = ServiceLocator.getFacade();
        // The facade is fetched on each click, never held by the listener.
        appController.getPageBridge().openUrl("m/product_channels/privacy_agreement");
    }
}
