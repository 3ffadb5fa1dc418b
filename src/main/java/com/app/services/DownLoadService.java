/*
 * Downloads the file at the intent extra "download_url" and mirrors its progress in one status-bar
 * notification, then passes the finished file to DeviceUtil.installApk. onCreate gets the
 * NotificationManager and builds one shared NotificationCompat.Builder. onHandleIntent hands the
 * URL to startDownload, which queues an okdownload task; that task's listener keeps changing the
 * builder and reposting it under the task id. The manager and builder must exist before any
 * listener callback runs, so onCreate has to come before startDownload.
 */
package com.app.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.pelnotia.master.R;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import app.core.CommonConstants;
import app.core.MessageHelper;
import app.util.DeviceUtil;
import app.util.FileUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownLoadService extends IntentService {
    /**
     * Last URL read in onHandleIntent; each new intent overwrites it.
     */
    public String downloadUrl;
    public NotificationManager notificationManager;
    /**
     * Shared by every task this service queues: callbacks change it in place and build the
     * notification from it, so the most recent setter wins across tasks.
     */
    public NotificationCompat.Builder notificationBuilder;

    public DownLoadService() {
        super("DownLoadService");
    }


    // 创建下载通知
    public void createNotification() {
        // On API 26 and above a notification shows only if its channel exists, so the channel is
        // registered under the same id the builder uses; minimum importance keeps it silent.
        String id = CommonConstants.NOTIFICATION_CHANNEL_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, DeviceUtil.getAppName(getApplicationContext()), NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), id);

        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        // Ongoing with no auto-cancel, so the user cannot swipe the progress notification away
        // while the download runs; taskEnd relaxes both only on error.
        notificationBuilder.setOngoing(true);
        // The frequent notify calls from progress must not alert again each time.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        notificationBuilder.setContentTitle("正在下载");
        notificationBuilder.setContentText("应用正在下载");
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setSmallIcon(R.mipmap.icon_notify);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before createNotification, which registers the channel through this manager.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        createNotification();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // A null intent carries no URL, so it is ignored.
        if (null == intent) {
            return;
        }
        downloadUrl = intent.getStringExtra("download_url");
        // Empty or absent extras are skipped, so startDownload always receives a non-empty URL.
        if (!TextUtils.isEmpty(downloadUrl)) {
            startDownload(downloadUrl);
        }
    }

    /**
     * 下载应用并在结束后安装
     *
     * @param downUrl 下载地址
     */
    public final void startDownload(String downUrl) {
        // The file goes to the download directory under a name derived from the URL; enqueue runs
        // the task in the background and this method returns before any bytes arrive.
        File parentFile = new File(FileUtil.getDownloadDir());
        DeviceUtil.getFileName(downUrl);
        DownloadTask.Builder builder = new DownloadTask.Builder(downUrl, parentFile);
        builder.setFilename(DeviceUtil.getFileName(downUrl));// 文件名称
        // Progress callbacks fire at most every 30 ms, which limits how often progress reposts the
        // notification.
        builder.setMinIntervalMillisCallbackProcess(30);
        DownloadTask task = builder.build();
        task.enqueue(new DownloadListener4WithSpeed() {
            // Set in infoReady before progress callbacks arrive, then used as the bar maximum.
            public long totalLength;

            @Override
            public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
                // First post of the notification, keyed by the task id so later updates and the
                // final cancel address the same entry.
                notificationManager.notify(task.getId(), notificationBuilder.build());
            }

            @Override
            public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                // Total size in bytes becomes the bar maximum, with the current value at zero.
                totalLength = info.getTotalLength();
                notificationBuilder.setProgress((int) totalLength, 0, false);
            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator blockSpeed) {

            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset, SpeedCalculator blockSpeed) {

            }

            @Override
            public void progress(DownloadTask task, long offset, SpeedCalculator taskSpeed) {
                long progress = offset / totalLength;
                // The bar shows offset against totalLength; e.g. 2,500,000 of 10,000,000 bytes is
                // a quarter-filled bar.
                notificationBuilder.setProgress((int) totalLength, (int) offset, false);
                notificationManager.notify(task.getId(), notificationBuilder.build());
            }

            @Override
            public void taskStart(DownloadTask task) {
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
                // On error the notification stays: it becomes dismissible, loses its bar and shows
                // the exception text or a fallback message; the return skips the cancel below.
                if (cause == EndCause.ERROR) {
                    notificationBuilder.setOngoing(false);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setProgress(0, 0, false);
                    notificationBuilder.setContentTitle("下载失败");
                    notificationBuilder.setContentText(realCause != null ? realCause.toString() : "应用下载失败");
                    notificationManager.notify(task.getId(), notificationBuilder.build());
                    return;
                }
                // A completed download briefly shows a full bar (1 of 1) before the cancel; every
                // end cause other than ERROR removes the notification.
                if (cause == EndCause.COMPLETED) {
                    notificationBuilder.setProgress(1, 1, false);
                    notificationManager.notify(task.getId(), notificationBuilder.build());
                }
                notificationManager.cancel(task.getId());
                // Install happens only when the task completed and okdownload reports a file; the
                // path goes with the activity MessageHelper reports as current.
                if (cause == EndCause.COMPLETED && task.getFile() != null) {
                    DeviceUtil.installApk(MessageHelper.getInstance().getCurrentActivity(), task.getFile().getAbsolutePath());
                }
            }

            @Override
            public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

            }
        });

    }

}
