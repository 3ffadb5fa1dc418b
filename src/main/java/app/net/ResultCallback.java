package app.net;

/**
 * The answer of one server request, on the main thread.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(String message);
}
