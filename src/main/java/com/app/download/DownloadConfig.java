/*
 * Holds download settings: the target directory, thread and retry counts (both 2), a default
 * dispatcher and a downloader. The constructor chooses the directory based on whether external
 * storage is mounted. getDownloader builds the downloader from the first task it receives and
 * caches it in the field.
 */
package com.app.download;

import android.content.Context;
import android.os.Environment;

import common.base.download.DefaultDownloadDispatcher;
import common.base.download.DownloadDispatcher;
import common.base.download.DownloadTask;
import common.base.download.Downloader;
import common.base.download.DownloaderFactory;

import java.io.File;

/**
 * 下载配置
 */

public class DownloadConfig {
    /**
     * 配置分发器
     */
    public DownloadDispatcher dispatcher;
    /**
     * 文件下载后的存储路径
     */
    public String downloadDir;

    /**
     * 下载的线程数
     */
    public int threadCount;

    /**
     * 下载失败后重试的次数
     */
    public int retryCount;
    /**
     * 下载器
     */
    public Downloader downloader;

    /**
     * The task argument is not used; the result is the same default configuration the constructor
     * builds.
     */
    public static DownloadConfig newInstance(DownloadTask task) {
        return new DownloadConfig();
    }

    public DownloadDispatcher getDispatcher() {
        return dispatcher;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public Downloader getDownloader(DownloadTask task) {
        // Once created, the downloader is reused, so later tasks get the instance built from the
        // first task.
        if (downloader == null) {
            downloader = DownloaderFactory.create(task);
        }
        return downloader;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public DownloadConfig() {
        // When external storage is mounted the directory is its root plus "/download"; otherwise
        // it is the data directory plus "/download".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            downloadDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "download";
        } else {
            downloadDir = Environment.getDataDirectory() + File.separator + "download";
        }
        this.threadCount = 2;
        this.retryCount = 2;
        this.dispatcher = new DefaultDownloadDispatcher();
    }

    public static class Builder {
        public Builder(Context context) {
            new DownloadConfig();
        }
    }


}
