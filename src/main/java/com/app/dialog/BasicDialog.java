package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the small dialogs: the views exist as soon as the dialog is built.
 */
public abstract class BasicDialog extends Dialog {

    public BasicDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
