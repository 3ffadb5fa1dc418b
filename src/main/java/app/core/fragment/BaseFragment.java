/*
 * Base fragment with RxLifecycle binding that ties an optional presenter to the fragment's life
 * and implements BaseView's toast and request callbacks. Subclasses supply the presenter by
 * overriding getPresenter, which onCreate reads once. onDestroy ends the presenter before the
 * fragment's own teardown. The request callbacks do nothing except requestDataFail, which shows
 * its message as a toast.
 */
package app.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.trello.rxlifecycle3.components.support.RxFragment;

import app.base.mvp.BasePresenter2;
import app.base.mvp.BaseView;

/**
 * Base of the fragments: makes the presenter before the view, then initData and a first refresh
 * once the view exists.
 */
public abstract class BaseFragment extends RxFragment implements BaseView {

    private BasePresenter2 basePresenter;

    private View rootView;

    public BasePresenter2 getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePresenter = getPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A root view set earlier through setRootView is kept instead of the view just created.
        // When the view is created again after a back-stack return, the first view stays stored.
        if (rootView == null) {
            rootView = view;
        }
        // Runs on every view creation rather than once per fragment, so a fragment coming back
        // from the back stack loads its data again.
        initData();
        refresh();
    }

    @Override
    public void onDestroy() {
        if (basePresenter != null) {
            basePresenter.onDestroy();
        }
        super.onDestroy();
    }

    public void initData() {
    }

    public void setRootView(View view) {
        rootView = view;
    }

    public void refresh() {
    }

    @Override
    public void showToast(String msg) {
        // No toast while detached (no context) or for an empty message, so requestDataFail with an
        // empty message shows nothing.
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startRequestData() {
    }

    @Override
    public void requestDataFinish() {
    }

    @Override
    public void requestDataFail(String msg) {
        showToast(msg);
    }
}
