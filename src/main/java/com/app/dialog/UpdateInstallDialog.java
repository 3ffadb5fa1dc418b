/*
 * Shows update download progress by acting as a ProgressListener. The total size arrives first;
 * each downloaded byte count is then turned into a percentage on a bar whose maximum is 100, and
 * speed text is shown as it arrives. The caller supplies the install button's action. On each
 * start the window is sized to 30% of the screen height and 86% of its width, with a 0.6 dim.
 */
package com.app.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnotia.master.R;
import com.app.model.protocol.UpdateP;

import common.base.progress.ProgressListener;

public class UpdateInstallDialog extends BasicDialog implements ProgressListener {
    public TextView titleView;
    public ProgressBar progressBar;
    public TextView timeView;
    public TextView speedView;
    public View installButton;
    public long totalSize;

    public UpdateInstallDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_dialog_down;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.txt_update_down_title);
        progressBar = (ProgressBar) findViewById(R.id.pgb_update_down);
        timeView = (TextView) findViewById(R.id.txt_update_down_time);
        speedView = (TextView) findViewById(R.id.txt_update_down_speed);
        installButton = findViewById(R.id.btn_update_down_install);
        // A maximum of 100 matches the percentage computed in onProgress.
        progressBar.setMax(100);
    }

    public void setUpdateInfo(UpdateP u) {

    }

    @Override
    public void onTotalSize(long total) {
        // This must be called before onProgress, because onProgress divides by this value.
        this.totalSize = total;
    }

    @Override
    public void onProgress(long downSize) {
        // Multiplying before dividing keeps integer precision: 2,500,000 of 10,000,000 bytes gives
        // 250,000,000 / 10,000,000 = 25.
        int progress = (int) (downSize * 100 / totalSize);
        progressBar.setProgress(progress);
    }

    @Override
    public void onSpeed(String speed) {
        speedView.setText(speed);
    }

    public void setInstallClickListener(View.OnClickListener listener) {
        // If the button has not been bound yet, the listener is ignored rather than stored for
        // later.
        if (installButton != null)
            installButton.setOnClickListener(listener);
    }

    public final void adjustWindowSize() {
        if (getWindow() != null) {
            DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取分辨率
            WindowManager.LayoutParams a = getWindow().getAttributes();
            // For example, a 2400 px tall display gives a 720 px dialog, and a 1080 px width gives
            // 928 px after truncation.
            a.height = (int) (d.heightPixels * 0.3f); // 设置dialog的高度为屏幕的0.3 【数值调整这里】
            a.width = (int) (d.widthPixels*0.86); // 设置dialog的宽度为屏幕的0.86
            a.alpha = 1f;// 透明度为1，不透明
            a.dimAmount = 0.6f; // 黑暗度
            getWindow().setAttributes(a);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs after super.onStart, so the attributes are reapplied each time the dialog is
        // shown.
        adjustWindowSize();
    }
}
