/*
 * Minimal presenter that only holds a PlaceholderView and returns it from getIView, so
 * BasePresenter2 can reach its context source.
 */
package app.clean.presenter;

import app.base.mvp.BasePresenter2;
import app.base.mvp.ContextSource;
import app.clean.view.PlaceholderView;

public final class SimplePresenter extends BasePresenter2 {

    public final PlaceholderView view;

    @Override
    public ContextSource getIView() {
        return view;
    }

    public SimplePresenter(PlaceholderView iView) {
        super();
        this.view = iView;
    }
}
