/*
 * Receives named events, with or without a string value; CallbackBridgeImpl supplies the instance.
 */
package app.api;

public interface CallbackBridge {

    void onEventCallback(String key);

    void onEventCallbackWithValue(String key, String value);

}
