/*
 * Crash screen built from the CrashConfig read from its launching intent. The restart button
 * restarts the app when the config allows a restart and has a restart intent; otherwise it closes
 * the app and keeps its layout text. The details button opens a dialog with the error details
 * taken from the intent, and the dialog can copy them to the clipboard; the button is hidden when
 * details are turned off. An optional image resource from the config replaces the layout's image.
 */
package com.app.crash;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.pelnotia.master.R;

import app.base.crash.CrashHelper;
import app.base.crash.CrashConfig;

/**
 * 功能简述:默认错误页面
 */
public final class DefaultErrorActivity extends AppCompatActivity {
    @Override
    @SuppressLint("PrivateResource")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppCompatActivity requires an AppCompat theme. If the current theme lacks the
        // windowActionBar attribute, an AppCompat theme is set before setContentView, and the
        // TypedArray is recycled after the check.
        TypedArray a = this.obtainStyledAttributes(R.styleable.AppCompatTheme);
        if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        }
        a.recycle();

        setContentView(R.layout.activity_default_error);

        //crash 重启按钮
        Button restartButton = findViewById(R.id.customactivityoncrash_error_activity_restart_button);

        final CrashConfig config = CrashHelper.getConfig(getIntent());
        // A restart needs both the flag and a non-null intent; if either is missing, the button
        // closes the app instead.
        if (config.shouldRestart() && config.getRestartIntent() != null) {
            restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashHelper.restartApp(DefaultErrorActivity.this, config);
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashHelper.closeApp(DefaultErrorActivity.this, config);
                }
            });
        }

        //crash 更多错误信息
        Button moreInfoButton = findViewById(R.id.customactivityoncrash_error_activity_more_info_button);

        if (config.shouldShowDetails()) {
            moreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //我们使用默认对话框显示错误详细信息
                    AlertDialog dialog = new AlertDialog.Builder(DefaultErrorActivity.this)
                            .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                            .setMessage(CrashHelper.getErrorDetails(DefaultErrorActivity.this, getIntent()))
                            .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null) //添加一个关闭对话框的按钮
                            .setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    copyErrorDetails();
                                    Toast.makeText(DefaultErrorActivity.this, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
                                }
                            })
                            .show();
                    //显示信息
                    TextView textView = dialog.findViewById(android.R.id.message);
                    // The message view is looked up after show() because the dialog's views only
                    // exist once it is shown; its text is then set to 16sp.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                }
            });
        } else {
            moreInfoButton.setVisibility(View.GONE);
        }

        Integer imgResId = config.getImageResId();
        ImageView imgSad = findViewById(R.id.customactivityoncrash_error_activity_image);

        // A null resource id keeps the image defined in the layout.
        if (imgResId != null) {
            Drawable img = ResourcesCompat.getDrawable(getResources(), imgResId, getTheme());
            imgSad.setImageDrawable(img);
        }
    }

    public final void copyErrorDetails() {
        // The details are rebuilt from the intent on each call, so the copied text matches the
        // dialog's message; the clip label comes from a string resource.
        String errorInformation = CrashHelper.getErrorDetails(this, getIntent());
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation);
        clipboard.setPrimaryClip(clip);
    }
}
