package app.base.mvp;

/**
 * What a presenter reports back to the screen it works for when a request ends.
 */
public interface ContextSource {

    void requestDataFail(String msg);

    void requestDataFinish();
}
