/*
 * Each call returns a new Downloader bound to the given task.
 */
package common.base.download;

/**
 * 按任务创建下载器
 */
public class DownloaderFactory {

    public static Downloader create(DownloadTask task) {
        return new Downloader(task);
    }
}
