/*
 * Shows a three-choice photo dialog with album, camera and cancel options. initViews binds the
 * three text views and wires their clicks. Album reports code 1 and camera reports code 2 through
 * the callback stored by setCallback, and the dialog then cancels itself. Cancel only closes the
 * dialog.
 */
package com.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnotia.master.R;

import common.base.listener.ClickCallback;

public class ChangePhotoDialog extends BasicDialog {
    public ClickCallback callback;
    public TextView albumView;
    public TextView takePhotoView;
    public TextView cancelView;

    public ChangePhotoDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_photo_layout;
    }

    @Override
    public void initViews() {
        albumView = (TextView) findViewById(R.id.tv_change_photo_album);
        takePhotoView = (TextView) findViewById(R.id.tv_change_photo_take);
        cancelView = (TextView) findViewById(R.id.tv_change_photo_cancel);

        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, tapping album or camera does nothing, not even closing the
                // dialog; the second argument to click is always null.
                if (callback != null) {
                    callback.click(1, null);
                    ChangePhotoDialog.this.cancel();
                }
            }
        });
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Code 2 is what tells the callback the camera was chosen rather than the
                    // album.
                    callback.click(2, null);
                    ChangePhotoDialog.this.cancel();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePhotoDialog.this.cancel();
            }
        });
    }

    /**
     * Listeners read the field at click time, so the callback can be set before or after
     * initViews.
     */
    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }
}
