/*
 * Abstract base screen: onCreate sets the layout from getLayout and keeps the presenter from
 * getPresenter, and onDestroy hides the progress dialog and calls the presenter's onDestroy. The
 * BaseView request callbacks map to one reused progress dialog, plus a short toast for failure
 * text. The top-bar helpers look up optional views and skip them when the layout lacks them.
 */
package com.app.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotia.master.R;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.base.mvp.BasePresenter2;
import app.base.mvp.BaseView;

/**
 * Base of every screen: sets the layout the screen names, makes its presenter, shows request
 * progress and messages. An RxAppCompatActivity, so requests can end with the screen.
 */
public abstract class CoreActivity extends RxAppCompatActivity implements BaseView {

    /**
     * Kept only so onDestroy can notify it; null when a subclass does not override getPresenter.
     */
    private BasePresenter2 basePresenter;

    private ProgressDialog progressDialog;

    public abstract int getLayout();

    /**
     * Default: no presenter, so onDestroy skips that step.
     */
    public BasePresenter2 getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before getPresenter runs, so a presenter created there can already
        // find the screen's views.
        setContentView(getLayout());
        basePresenter = getPresenter();
    }

    /**
     * Shows the title in the top bar's title view, when the layout has one.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = findViewById(R.id.txt_top_center);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the window it belongs to still
        // exists.
        hideProgress();
        if (basePresenter != null) {
            basePresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The parameter another screen passed with AppFacade.startPage, under "param".
     */
    public Object getParam() {
        Bundle extras = getIntent().getExtras();
        // Missing extras and a missing key both give null.
        return extras == null ? null : extras.getSerializable("param");
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void setLeftPic(int resId, View.OnClickListener listener) {
        View left = findViewById(R.id.view_top_left);
        // Only an ImageView takes the picture; any other view with that id still becomes visible
        // and clickable.
        if (left instanceof ImageView) {
            ((ImageView) left).setImageResource(resId);
        }
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            left.setOnClickListener(listener);
        }
    }

    public void setViewClick(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void showProgress(String msg) {
        // A finishing screen shows no dialog, so no window is added to an Activity that is going
        // away.
        if (isFinishing()) {
            return;
        }
        // There is one dialog per screen, created on first use and reused with a new message each
        // time.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void startRequestData() {
        // The message is null, so the dialog shows without text.
        showProgress(null);
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    @Override
    public void requestDataFail(String msg) {
        hideProgress();
        // showToast skips empty or null text, so in that case only the dialog closes.
        showToast(msg);
    }
}
