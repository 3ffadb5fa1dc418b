/*
 * Prompts the user to install an update, showing the feature text from an UpdateP. Ignore only
 * dismisses the dialog, while the update button runs a listener that the caller supplies. On each
 * start the window is sized to 40% of the screen height and 86% of its width, with a 0.6 dim.
 */
package com.app.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotia.master.R;
import com.app.model.protocol.UpdateP;

public class UpdateTipDialog extends BasicDialog {
    public UpdateP updateInfo;
    public TextView featureView;
    public TextView ignoreButton;
    public TextView updateButton;
    public View.OnClickListener updateClickListener;

    public UpdateTipDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_dialog_tip;
    }

    @Override
    public void initViews() {
        featureView = (TextView) findViewById(R.id.txt_update_tip_feature);
        ignoreButton = (TextView) findViewById(R.id.btn_update_tip_ignore);
        updateButton = (TextView) findViewById(R.id.btn_update_tip_update);

        // Ignoring records nothing; it only dismisses.
        ignoreButton.setOnClickListener(view -> dismiss());
    }

    public void setUpdateClickListener(View.OnClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
        // This dereferences updateButton without a null check, so it must be called after
        // initViews has bound the views.
        updateButton.setOnClickListener(this.updateClickListener);
    }

    public void setUpdateInfo(UpdateP u) {
        this.updateInfo = u;
        // If the view is not bound yet, the info is stored but its feature text is not displayed.
        if (featureView != null)
            featureView.setText(u.feature);
    }

    public final void adjustWindowSize() {
        if (getWindow() != null) {
            DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取分辨率
            android.view.WindowManager.LayoutParams a = getWindow().getAttributes();
            // For example, a 2400 px tall display gives a 960 px dialog.
            a.height = (int) (d.heightPixels * 0.4f); // 设置dialog的高度为屏幕的0.4 【数值调整这里】
            a.width = (int) (d.widthPixels*0.86); // 设置dialog的宽度为屏幕的0.86
            a.alpha = 1f;// 透明度为1，不透明
            a.dimAmount = 0.6f; // 黑暗度[0，1]
            getWindow().setAttributes(a);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustWindowSize();
    }
}
