package app.base.mvp;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * A presenter bound to one view, which is the screen (an activity or a fragment).
 */
public class BasePresenter extends BasePresenter2 {

    private final BaseView baseView;

    public BasePresenter(BaseView view) {
        this.baseView = view;
    }

    public BaseView getBaseView() {
        return baseView;
    }

    @Override
    public ContextSource getIView() {
        return getBaseView();
    }

    protected Context getContext() {
        if (baseView instanceof Fragment) {
            return ((Fragment) baseView).requireContext();
        }
        return (Context) baseView;
    }
}
