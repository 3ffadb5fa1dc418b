/*
 * A single shared bridge that takes event callbacks from pages and only writes them to the debug
 * log, either as the key alone or as key=value.
 */
package app.api.impl;

import app.api.CallbackBridge;
import app.util.LogUtil;

/**
 * Receives the events pages report back to the app.
 */
public class CallbackBridgeImpl implements CallbackBridge {
    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final CallbackBridgeImpl instance = new CallbackBridgeImpl();

    public static CallbackBridgeImpl getInstance() {
        return instance;
    }

    @Override
    public void onEventCallback(String key) {
        LogUtil.debug("CallbackBridge", key);
    }

    @Override
    public void onEventCallbackWithValue(String key, String value) {
        LogUtil.debug("CallbackBridge", key + "=" + value);
    }
}
