package common.base.download;

/**
 * 一个下载任务
 */
public class DownloadTask {
}
