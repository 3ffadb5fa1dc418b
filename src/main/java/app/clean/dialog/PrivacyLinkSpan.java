/*
 * Clickable text span that, on tap, gets the app facade from ServiceLocator and asks its page
 * bridge to open the privacy agreement path.
 */
package app.clean.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import app.api.AppFacade;
import app.api.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyLinkSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        Intrinsics.checkParameterIsNotNull(widget, "widget");
        AppFacade appEngine = ServiceLocator.getFacade();
        Intrinsics.checkExpressionValueIsNotNull(appEngine, "BaseControllerFactory.getAppController()");
        appEngine.getPageBridge().openUrl("m/product_channels/privacy_agreement");
    }
}
