/*
 * Callback with three arities; each wider overload drops its extra arguments and forwards, so
 * overriding only the one-argument form catches every call.
 */
package app.api;

public class DataCallback<T> {

    public void dataCallback(T data) {
    }

    public void dataCallback(int status_id, T data) {
        dataCallback(data);
    }

    public void dataCallback(int status_code, T data, byte[] pic_data) {
        dataCallback(status_code, data);
    }
}
