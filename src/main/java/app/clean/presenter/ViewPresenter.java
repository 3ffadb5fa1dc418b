/*
 * Presenter that passes its BaseLoadView to BasePresenter and adds no behavior.
 */
package app.clean.presenter;

import app.base.mvp.BasePresenter;
import app.clean.view.BaseLoadView;

public final class ViewPresenter extends BasePresenter {

    public ViewPresenter(BaseLoadView view) {
        super(view);
    }
}
