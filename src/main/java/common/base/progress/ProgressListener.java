package common.base.progress;

/**
 * Progress of one download: its total size, the bytes done so far and the speed text.
 */
public interface ProgressListener {

    void onTotalSize(long total);

    void onProgress(long downSize);

    void onSpeed(String speed);
}
