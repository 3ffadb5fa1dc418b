/*
 * Click listener that opens the registration agreement page by relative path through the page
 * bridge from ServiceLocator.
 */
package com.pelnotia.master.ui.activity;

import android.view.View;

import app.api.AppFacade;
import app.api.ServiceLocator;

public final class UserProtocolClickListener implements View.OnClickListener {
    public static final UserProtocolClickListener instance = new UserProtocolClickListener();

    @Override
    public final void onClick(View view) {
        AppFacade appController = ServiceLocator.getFacade();
        // The facade is fetched on each click, so the singleton holds no state.
        appController.getPageBridge().openUrl("m/product_channels/reg_agreement");
    }
}
