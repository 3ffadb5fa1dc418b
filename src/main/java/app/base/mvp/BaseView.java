package app.base.mvp;

/**
 * The screen side of a presenter: request progress and short messages.
 */
public interface BaseView extends ContextSource {

    void startRequestData();

    void showToast(String msg);
}
