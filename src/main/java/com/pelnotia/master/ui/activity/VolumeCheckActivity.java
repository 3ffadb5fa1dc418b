/*
 * Measures sound level from the microphone, shows it on a dial, and then prints the highest and
 * lowest readings. onCreate asks for recording and storage permission. When permission is granted,
 * the lazily built AudioRecorder is configured and started, writing to a file under the app's
 * external audio folder. The recorder's per-reading callback updates maxDb, minDb and the dial.
 * Its completion callback writes the two extremes as whole numbers. onDestroy stops the recorder.
 */
package com.pelnotia.master.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.activity.CoreActivity;
import com.pelnotia.master.R;
import com.pelnotia.master.widget.DecibelVolumeCheckView;

import app.base.permission.PermissionHelper;
import app.data.AudioRecorder;
import app.clean.core.util.StatusBarUtil;
import app.immersion.util.ImmersiveUtil;
import app.util.LogUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.HashMap;

public final class VolumeCheckActivity extends CoreActivity {
    /**
     * Highest reading so far. It starts at 0, so only a positive reading replaces it.
     */
    public double maxDb;
    /**
     * Starts at Double.MAX_VALUE so that the first reading always becomes the minimum.
     */
    public double minDb = kotlin.jvm.internal.DoubleCompanionObject.INSTANCE.getMAX_VALUE();
    public final Lazy recorder$delegate = LazyKt.lazy(new RecorderFactory(this));
    /**
     * The path is built on first use, which happens when the recorder is created.
     */
    public final Lazy filePath$delegate = LazyKt.lazy(new FilePathFactory(this));
    public HashMap viewCache;

    @Override
    public int getLayout() {
        return R.layout.activity_volume_check;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setColor(this, Color.parseColor("#181818"));
        StatusBarUtil.INSTANCE.setLightMode(this, false);
        PermissionHelper helper = PermissionHelper.with(this);
        helper.permissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        helper.callback(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                // This first getRecorder call creates the recorder. The max duration of 20000 and
                // the 400 ms interval must be set before startRecording.
                VolumeCheckActivity.this.getRecorder().setMaxDuration(20000);
                VolumeCheckActivity.this.getRecorder().setIntervalMillis(400L);
                VolumeCheckActivity.this.getRecorder().startRecording();
            }

            @Override
            public void onDenied() {
            }
        });
        helper.request();
        ((Toolbar) this._$_findCachedViewById(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                VolumeCheckActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reached whether or not recording started. After a denial this is the recorder's first
        // access, so the recorder is constructed here only to be stopped.
        this.getRecorder().stopRecording();
    }

    /**
     * Caches findViewById results by id; a null result is looked up again on later calls.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final AudioRecorder getRecorder() {
        Lazy lazy = this.recorder$delegate;
        return (AudioRecorder) lazy.getValue();
    }

    public final String getFilePath() {
        Lazy lazy = this.filePath$delegate;
        return (String) lazy.getValue();
    }

    private static final class RecorderFactory extends Lambda<AudioRecorder> implements Function0<AudioRecorder> {
        final VolumeCheckActivity this$0;

        public RecorderFactory(VolumeCheckActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }

        @Override
        public final AudioRecorder invoke() {
            // The recorder gets the file path and two callbacks: one for each level reading and
            // one for when capture ends.
            return new AudioRecorder(this.this$0.getFilePath(), (Function1) (new Function1() {
                @Override
                public Object invoke(Object value) {
                    this.onVolumeChanged(((Number) value).doubleValue());
                    return Unit.INSTANCE;
                }

                // 记录最大/最小分贝并刷新表盘
                public final void onVolumeChanged(double decibel) {
                    VolumeCheckActivity activity = RecorderFactory.this.this$0;
                    // Example: readings of 42.7, 55.3 and 38.1 leave maxDb at 55.3 and minDb at
                    // 38.1. The dial angle gets each reading cut to an int, so 55.3 gives 55.
                    if (decibel > activity.maxDb) {
                        activity.maxDb = decibel;
                    }
                    if (decibel < activity.minDb) {
                        activity.minDb = decibel;
                    }
                    ((DecibelVolumeCheckView) activity._$_findCachedViewById(R.id.decibelVolumeCheckView)).setAngle((int) decibel);
                }
            }), (Function0) (new Function0() {
                @Override
                public Object invoke() {
                    this.onRecordComplete();
                    return Unit.INSTANCE;
                }

                public final void onRecordComplete() {
                    LogUtils.logInfo("采集完成");
                    TextView textView = (TextView) RecorderFactory.this.this$0._$_findCachedViewById(R.id.tvMaxDb);
                    // The cast truncates, so 55.3 shows as 55db. If no reading arrived, minDb is
                    // still Double.MAX_VALUE and the int cast clamps it to 2147483647.
                    textView.setText((int) RecorderFactory.this.this$0.maxDb + "db");
                    textView = (TextView) RecorderFactory.this.this$0._$_findCachedViewById(R.id.tvMinDb);
                    textView.setText((int) RecorderFactory.this.this$0.minDb + "db");
                }
            }));
        }
    }

    private static final class FilePathFactory extends Lambda<String> implements Function0<String> {
        final VolumeCheckActivity this$0;

        public FilePathFactory(VolumeCheckActivity this$0) {
            super(0);
            this.this$0 = this$0;
        }

        @Override
        public final String invoke() {
            StringBuilder builder = new StringBuilder();
            // getExternalFilesDir can return null when external storage is unavailable. That null
            // is then appended as the text "null", giving "null/test_decibel.aac".
            File dir = this.this$0.getExternalFilesDir("audio");
            return builder.append(dir != null ? dir.getAbsolutePath() : null).append(File.separator).append("test_decibel.aac").toString();
        }
    }
}
