/*
 * Each downloader is bound to the one task passed to its constructor.
 */
package common.base.download;

/**
 * 执行一个下载任务的下载器
 */
public class Downloader {
    public final DownloadTask task;

    public Downloader(DownloadTask task) {
        this.task = task;
    }
}
