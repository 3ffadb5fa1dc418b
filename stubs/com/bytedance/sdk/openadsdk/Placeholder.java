// Part of the ad SDK stand-in (com.bytedance.sdk.openadsdk): the plain view every ad shows, and
// the full-screen show that opens it, reports it shown and closes it again.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class Placeholder {

    static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight(200);
        return view;
    }

    static void show(Activity activity, Runnable shown, Runnable closed) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view(activity));
        dialog.show();
        new Handler(Looper.getMainLooper()).post(() -> {
            shown.run();
            dialog.dismiss();
            closed.run();
        });
    }
}
