/*
 * Performs one scan for a clean item on whatever thread calls run. It first tells the ScanCallback
 * that the scan has started. It then picks a scan by item type (similar photos, screenshots, large
 * videos or small videos) and runs it through MediaFileScanner. It stretches the elapsed time to
 * at least delayMillis and hands the item and its results to that type's callback. For similar
 * photos it also keeps a fingerprint per photo in PhotoInfoDao so later scans can reuse it.
 * Callbacks and delayMillis must be set before run; other item types get only the start notice.
 */
package app.clean.scan;

import android.content.Context;

import com.pelnotia.master.model.CleanItemModel;
import com.pelnotia.master.model.CleanItemType;
import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.SimilarPhotoModel;

import app.data.dao.PhotoInfoDao;
import app.data.entity.PhotoInfo;
import app.data.ImageSimilarityHelper;
import app.data.MediaFileScanner;
import app.util.LogUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ScanTask implements Runnable {

    /**
     * Resolved through ScanTaskDaoProvider on first use, so only similar-photo scans ever reach
     * the database.
     */
    public final Lazy photoInfoDaoLazy = LazyKt.lazy(ScanTaskDaoProvider.INSTANCE);

    public final CleanItemModel item;

    public final Context context;
    public ScanCallback listener;
    /**
     * The minimum scan time in milliseconds. A scan that ends sooner sleeps for the rest, which
     * holds the calling thread for up to this long.
     */
    public int delayMillis = 1500;
    public Function2<? super CleanItemModel, ? super List<SimilarPhotoModel>, Unit> similarPhotoCallback;
    public Function2<? super CleanItemModel, ? super List<FileInfoModel>, Unit> screenshotCallback;
    public Function2<? super CleanItemModel, ? super List<FileInfoModel>, Unit> largeVideoCallback;
    public Function2<? super CleanItemModel, ? super List<FileInfoModel>, Unit> smallVideoCallback;

    public final PhotoInfoDao getPhotoInfoDao() {
        return (PhotoInfoDao) this.photoInfoDaoLazy.getValue();
    }

    public ScanTask(CleanItemModel cleanItemModel, Context context, ScanCallback scanCallback) {
        Intrinsics.checkNotNullParameter(cleanItemModel, "item");
        Intrinsics.checkNotNullParameter(context, "context");
        this.item = cleanItemModel;
        this.context = context;
        this.listener = scanCallback;
    }

    public final void setSimilarPhotoCallback(Function2<? super CleanItemModel, ? super List<SimilarPhotoModel>, Unit> similarPhotoCallback) {
        this.similarPhotoCallback = similarPhotoCallback;
    }

    public final void setScreenshotCallback(Function2<? super CleanItemModel, ? super List<FileInfoModel>, Unit> screenshotCallback) {
        this.screenshotCallback = screenshotCallback;
    }

    public final void setLargeVideoCallback(Function2<? super CleanItemModel, ? super List<FileInfoModel>, Unit> largeVideoCallback) {
        this.largeVideoCallback = largeVideoCallback;
    }

    public final void setSmallVideoCallback(Function2<? super CleanItemModel, ? super List<FileInfoModel>, Unit> smallVideoCallback) {
        this.smallVideoCallback = smallVideoCallback;
    }

    @Override
    public void run() {
        LogUtils.logInfo("ScanTask Start:" + this.item.getTitle());
        long currentTimeMillis = System.currentTimeMillis();
        // The start notice is sent before any scanning, on the scanning thread, and is skipped
        // when the listener is null.
        ScanCallback scanCallback = this.listener;
        if (scanCallback != null) {
            scanCallback.onScanStart(this.item);
        }
        CleanItemType itemType = this.item.getItemType();
        if (itemType == CleanItemType.CLEAN_SIMILAR_PHOTO) {
            Iterable<FileInfoModel> scanCameraImages = MediaFileScanner.INSTANCE.scanCameraImages(this.context);
            Collection scannedImages = new ArrayList(CollectionsKt.collectionSizeOrDefault(scanCameraImages, 10));
            for (FileInfoModel fileInfoModel : scanCameraImages) {
                // Each camera image is looked up by its media id to decide whether its fingerprint
                // must be computed and inserted, filled in, or reused.
                PhotoInfo byId = getPhotoInfoDao().getById(fileInfoModel.getId());
                if (byId == null) {
                    // Not stored yet: compute the fingerprint and save a new record
                    ImageSimilarityHelper.INSTANCE.recordFile(this.context, fileInfoModel);
                    String photoFinger = fileInfoModel.getPhotoFinger();
                    if (photoFinger == null) {
                        // A missing fingerprint is stored as empty text. The next scan sees its
                        // length as 0 and recomputes it in the update branch below.
                        photoFinger = "";
                    }
                    int photoResolution = fileInfoModel.getPhotoResolution();
                    String uri = fileInfoModel.getFileUri().toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "fileInfoModel.fileUri.toString()");
                    getPhotoInfoDao().insert(new PhotoInfo(fileInfoModel.getId(), photoFinger, uri, photoResolution, null, null, null, 112, null));
                } else if (byId.getPhotoFinger().length() == 0) {
                    // Stored without a fingerprint: compute it and update the record
                    ImageSimilarityHelper.INSTANCE.recordFile(this.context, fileInfoModel);
                    String photoFinger = fileInfoModel.getPhotoFinger();
                    if (photoFinger == null) {
                        photoFinger = "";
                    }
                    byId.setPhotoFinger(photoFinger);
                    byId.setPhotoResolution(fileInfoModel.getPhotoResolution());
                    String uri = fileInfoModel.getFileUri().toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "fileInfoModel.fileUri.toString()");
                    byId.setFileUriStr(uri);
                    getPhotoInfoDao().update(byId);
                } else {
                    // The stored fingerprint is copied onto the fresh model, so grouping needs no
                    // image work for this photo.
                    fileInfoModel.setPhotoFinger(byId.getPhotoFinger());
                }
                scannedImages.add(fileInfoModel);
            }
            // Each branch above adds its image exactly once, so grouping sees every camera image
            // together with its fingerprint.
            List<SimilarPhotoModel> groupSimilar = ImageSimilarityHelper.INSTANCE.groupSimilar(CollectionsKt.toList((List) scannedImages));
            // The wait comes after grouping, so it stretches the whole scan, database work
            // included.
            waitForMinDelay(currentTimeMillis);
            Function2<? super CleanItemModel, ? super List<SimilarPhotoModel>, Unit> callback = this.similarPhotoCallback;
            if (callback == null) {
                return;
            }
            // The callback receives a copy of the groups made by toList, on the scanning thread.
            callback.invoke(this.item, CollectionsKt.toList(groupSimilar));
        } else if (itemType == CleanItemType.CLEAN_SCREENSHOT_PHONE) {
            List<FileInfoModel> scanScreenshots = MediaFileScanner.INSTANCE.scanScreenshots(this.context);
            waitForMinDelay(currentTimeMillis);
            Function2<? super CleanItemModel, ? super List<FileInfoModel>, Unit> callback = this.screenshotCallback;
            if (callback == null) {
                return;
            }
            // Unlike the other types, the screenshot list is passed on exactly as the scanner
            // returned it, with no copy.
            callback.invoke(this.item, scanScreenshots);
        } else if (itemType == CleanItemType.CLEAN_LARGE_VIDEO) {
            List<FileInfoModel> scanLargeFiles = MediaFileScanner.INSTANCE.scanLargeFiles(this.context);
            waitForMinDelay(currentTimeMillis);
            Function2<? super CleanItemModel, ? super List<FileInfoModel>, Unit> callback = this.largeVideoCallback;
            if (callback == null) {
                return;
            }
            callback.invoke(this.item, CollectionsKt.toList(scanLargeFiles));
        } else if (itemType == CleanItemType.CLEAN_SMALL_VIDEO) {
            List<FileInfoModel> scanSmallFiles = MediaFileScanner.INSTANCE.scanSmallFiles(this.context);
            waitForMinDelay(currentTimeMillis);
            Function2<? super CleanItemModel, ? super List<FileInfoModel>, Unit> callback = this.smallVideoCallback;
            if (callback == null) {
                return;
            }
            callback.invoke(this.item, CollectionsKt.toList(scanSmallFiles));
        }
    }

    // Sleeps so that a scan takes at least delayMillis in total
    public final void waitForMinDelay(long startMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with delayMillis at 1500 and a scan that took 400 ms, it sleeps 1100 ms; after
        // a 2000 ms scan it does not sleep at all.
        if (currentTimeMillis - startMillis < ((long) this.delayMillis)) {
            // An interrupt ends the wait early, and because InterruptedException is caught here,
            // the thread's interrupt flag is left cleared.
            try {
                long millis = (long) (this.delayMillis - (currentTimeMillis - startMillis));
                Thread.sleep(millis);
            } catch (InterruptedException unused) {
            }
        }
    }


}
