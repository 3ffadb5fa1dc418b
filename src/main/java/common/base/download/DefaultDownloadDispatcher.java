package common.base.download;

/**
 * 默认的分发方式
 */
public class DefaultDownloadDispatcher implements DownloadDispatcher {
}
