package common.base.download;

/**
 * 下载任务的分发方式
 */
public interface DownloadDispatcher {
}
