/*
 * Checks for an app update when started with the action "update.app" and leads the user through it
 * with two dialogs on the activity MessageHelper reports as current. checkUpdate sends a parameter
 * map to UpdateApi. A response with no error and a new version opens the tip dialog; its update
 * button swaps it for the install dialog, whose install button starts downloadApk. downloadApk
 * queues an okdownload task and reports size, speed and offset to the install dialog, which it
 * gets as the ProgressListener. On completion the APK path goes to the installer; most other
 * endings close the dialog.
 */
package com.app.services;

import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.dialog.UpdateInstallDialog;
import com.app.dialog.UpdateTipDialog;
import com.app.model.protocol.UpdateP;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import app.net.ResultCallback;
import lib.base.api.UpdateApi;
import common.base.progress.ProgressListener;
import app.core.MessageHelper;
import app.util.DeviceUtil;
import app.util.FileUtil;
import app.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JopIntentServicer extends IntentService {
    /**
     * Intent action that triggers checkUpdate; any other action is ignored.
     */
    public static String updateAction = "update.app";

    public JopIntentServicer() {
        super("jobService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        if (null == intent) {
            return;
        }

        // Compared constant-first, so an intent without an action does not throw.
        if (updateAction.equals(intent.getAction())) {
            checkUpdate();
        }
    }

    public void checkUpdate() {
        //检测版本更新
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("net", "wifi");
        map.put("sid", "SID_PLACEHOLDER");
        map.put("verc", "4");
        map.put("pf", "android");
        map.put("pf_ver", Build.VERSION.RELEASE);
        map.put("man", Build.MANUFACTURER + "+" + Build.MODEL);
        map.put("ver", DeviceUtil.getVersionName(this));
        map.put("fr", "an_ttxxlsy_175");
        map.put("an", "1.5");
        map.put("code", "weixun");
        map.put("tv", "0");
        map.put("tz", "%2B8");
        map.put("lang", "zh");
        map.put("ts", "1601446338");
        map.put("ckey", "CKEY_PLACEHOLDER");
        map.put("dno", "DNO_PLACEHOLDER");
        map.put("lc", "MjA4MjI4MjI4MjI4MjI4MjI=");
        map.put("gc", "NTo4OmM4MDI4MDo4NjU4NWE=");
        map.put("h", "H_PLACEHOLDER");
        // The result arrives through the callback; onFailure does nothing, so the user sees
        // nothing unless an update is available.
        UpdateApi.checkUpdate(new ResultCallback<UpdateP>() {
            @Override
            public void onSuccess(UpdateP updateP) {
                //显示更新提示框
                if (null != updateP && updateP.isErrorNone()) {
                    // Both checks must pass, a non-null response with no error and has_new_version
                    // set; otherwise no dialog opens.
                    if (updateP.has_new_version) {
                        showUpdateTip(updateP);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }, map);
    }

    /**
     * 显示安装提示框
     *
     * @param update 更新信息
     */
    public void showInstallDialog(final UpdateP update) {
        // The dialog doubles as the progress sink: it is passed to downloadApk as the
        // ProgressListener, and taskEnd may dismiss it.
        final UpdateInstallDialog dialog = new UpdateInstallDialog(MessageHelper.getInstance().getCurrentActivity());
        dialog.setUpdateInfo(update);
        dialog.setInstallClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap calls downloadApk with the file URL from the update info.
                downloadApk(update.file_url, dialog);
            }
        });
        dialog.show();
    }

    /**
     * 显示升级提示信息
     *
     * @param update 更新信息
     */
    public final void showUpdateTip(final UpdateP update) {
        final UpdateTipDialog dialog = new UpdateTipDialog(MessageHelper.getInstance().getCurrentActivity());
        dialog.setUpdateInfo(update);
        dialog.setUpdateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip dialog is cancelled before the install dialog appears, so only one is on
                // screen.
                dialog.cancel();
                showInstallDialog(update);
            }
        });
        dialog.show();
    }

    /**
     * 下载apk文件
     *
     * @param url      下载链接
     * @param callback 下载监听回调
     */
    public final void downloadApk(String url, final ProgressListener callback) {
        // The file name is fixed and built from the package name, so every update download targets
        // the same path in the APK directory.
        File parentFile = new File(FileUtil.getApkDir());
        LogUtil.print("file=" + parentFile.getAbsolutePath());
        DownloadTask.Builder builder = new DownloadTask.Builder(url, parentFile);
        builder.setFilename("update" + getPackageName() + ".apk");// 文件名称
        // Callbacks at most every 30 ms limit how often the dialog is updated.
        builder.setMinIntervalMillisCallbackProcess(30);
        DownloadTask task = builder.build();
        task.enqueue(new DownloadListener4WithSpeed() {
            public long totalLength;

            @Override
            public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
                Log.d("okdownload", "connectStart");
            }

            @Override
            public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                LogUtil.debug("okdownload", "totle:" + info.getTotalLength());
                totalLength = info.getTotalLength();
                // Total size in bytes reaches the dialog before any progress offset.
                callback.onTotalSize(info.getTotalLength());
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator blockSpeed) {

            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset, SpeedCalculator blockSpeed) {
                LogUtil.debug("okdownload", "info:blockIndex=" + blockIndex + "\tcurrentBlockOffset=" + currentBlockOffset);
            }

            @Override
            public void progress(DownloadTask task, long offset, SpeedCalculator taskSpeed) {
                // The SI-formatted offset is only for the log line; the dialog gets the raw byte
                // offset and the speed string.
                String readableOffset = Util.humanReadableBytes(offset, true);
                String speed = taskSpeed.speed();
                callback.onSpeed(speed);
                callback.onProgress(offset);
                Log.d("okdownload", String.format("readableOffset=%s speed=%s", readableOffset, speed));
            }

            @Override
            public void taskStart(DownloadTask task) {
                Log.d("okdownload", "taskStart");
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
                Log.d("okdownload", "taskEnd:" + cause.name() + "realCause:" + realCause);
                // A completed task with a file hands its absolute path to installApk, and the
                // dialog is left open in that case.
                if (cause == EndCause.COMPLETED && task.getFile() != null) {
                    Log.d("okdownload", "task.getFile()=" + task.getFile());
                    DeviceUtil.installApk(MessageHelper.getInstance().getCurrentActivity(), task.getFile().getAbsolutePath());
                } else if (cause != EndCause.SAME_TASK_BUSY && cause != EndCause.FILE_BUSY && callback instanceof Dialog) {
                    // A failed download closes the dialog. A busy end comes from a second tap on the
                    // same download, which goes on and keeps the dialog.
                    ((Dialog) callback).dismiss();
                }
            }

            @Override
            public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

            }
        });
    }
}
