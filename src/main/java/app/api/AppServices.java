/*
 * Adds typed shortcuts to ServiceLocator; getWebBridge casts the facade's page bridge, so a bridge
 * of another type throws ClassCastException.
 */
package app.api;

import app.api.impl.CallbackBridgeImpl;
import app.api.impl.WebBridgeBase;

public class AppServices extends ServiceLocator {

    public static WebBridgeBase getWebBridge(){
        ShellBridge pageBridge = getFacade().getPageBridge();
        return (WebBridgeBase) pageBridge;
    }

    public static CallbackBridge getCallbackBridge() {
        return CallbackBridgeImpl.getInstance();
    }

}
