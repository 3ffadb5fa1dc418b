/*
 * Scans the device's media into categories and routes each result list to the view. Each private
 * scan is a Flowable.create source that emits one or more pairs of a PhoneManagerType tag and a
 * list, then completes. scanMedia merges all four sources, while loadMediaType runs only the scan
 * for one tag. The place and similar scans share the photo table, keyed by media id, as a cache.
 * Each scan fills only its own columns on first sight, so a row inserted by one scan still looks
 * unfilled to the other, which computes and stores its part later. An exception thrown inside a
 * source reaches the error handlers, which log it and show a toast.
 */
package app.clean.presenter

import androidx.lifecycle.LifecycleOwner
import app.ad.AdPresenter
import app.data.entity.PhotoInfo
import app.data.MediaFileScanner
import app.data.ImageSimilarityHelper
import app.util.bindLifecycle
import app.util.LogUtils.logInfo
import app.clean.view.FileListView
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.model.FileInfoModel
import com.pelnotia.master.model.PhoneManagerType
import com.pelnotia.master.model.SimilarPhotoModel
import com.pelnotia.master.room.AppDataBase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class MediaScanPresenter(val view: FileListView) : AdPresenter(view) {

    init {
        // the view must also be a LifecycleOwner
        view as LifecycleOwner
    }

    /**
     * Created on first use and shared by both scans that read or write PhotoInfo rows.
     */
    private val dao by lazy {
        AppDataBase.getInstance(MyApp.getInstance()).photoInfoDao
    }

    fun scanMedia() {
        // With merge, one failing source ends the whole stream with a single toast; lists already
        // delivered before the failure stay shown.
        Flowable.merge(
            scanSimilarPhotos(),
            scanScreenshots(),
            scanPlacePhotos(),
            scanVideos()
        )
            .bindLifecycle(resolveContext())
            .subscribe({
                // The merged element type is only a common supertype of both list kinds, hence the
                // unchecked casts; each tag is mapped to a view method here and again in
                // loadMediaType.
                when (it.first) {
                    PhoneManagerType.PHONE_MANAGER_SIMILAR_PHOTO -> view.showSimilarPhotos(it.second as List<SimilarPhotoModel>)

                    PhoneManagerType.PHONE_MANAGER_SMALL_VIDEO -> view.showApkFiles(it.second as List<FileInfoModel>)

                    PhoneManagerType.PHONE_MANAGER_PLACE_PHOTO -> view.showResidualFiles(it.second as List<FileInfoModel>)

                    PhoneManagerType.PHONE_MANAGER_SCREENSHOT_PHOTO -> view.showLargeFiles(it.second as List<FileInfoModel>)

                    PhoneManagerType.PHONE_MANAGER_LARGE_VIDEO -> view.showDuplicateFiles(it.second as List<FileInfoModel>)

                    else -> {
                    }
                }
            }, {
                logInfo("error=" + it.localizedMessage)
                view.showToast("查询出错")
            }, {})
    }

    /**
     * Single-category refreshes use the same tag-to-view mapping as scanMedia, but each source
     * keeps its typed list, so no casts are needed.
     */
    fun loadMediaType(type: PhoneManagerType) {
        when (type) {
            PhoneManagerType.PHONE_MANAGER_SIMILAR_PHOTO -> {
                scanSimilarPhotos()
                    .bindLifecycle(resolveContext())
                    .subscribe({
                        view.showSimilarPhotos(it.second)
                    }, {
                        logInfo("error=" + it.localizedMessage)
                        view.showToast("查询出错")
                    })
            }

            PhoneManagerType.PHONE_MANAGER_SCREENSHOT_PHOTO -> {
                scanScreenshots()
                    .bindLifecycle(resolveContext())
                    .subscribe({
                        logInfo("scanItem finish size = ${it.second.size}")
                        view.showLargeFiles(it.second)
                    }, {
                        logInfo("error=" + it.localizedMessage)
                        view.showToast("查询出错")
                    })
            }

            PhoneManagerType.PHONE_MANAGER_PLACE_PHOTO -> {
                scanPlacePhotos()
                    .bindLifecycle(resolveContext())
                    .subscribe({
                        view.showResidualFiles(it.second)
                    }, {
                        logInfo("error=" + it.localizedMessage)
                        view.showToast("查询出错")
                    })
            }

            // Both video tags start the same scan, which emits two pairs, so asking for either tag
            // refreshes both the small and the large list.
            PhoneManagerType.PHONE_MANAGER_SMALL_VIDEO, PhoneManagerType.PHONE_MANAGER_LARGE_VIDEO -> {
                scanVideos()
                    .bindLifecycle(resolveContext())
                    .subscribe({
                        when (it.first) {
                            PhoneManagerType.PHONE_MANAGER_SMALL_VIDEO -> {
                                view.showApkFiles(it.second)
                            }

                            PhoneManagerType.PHONE_MANAGER_LARGE_VIDEO -> {
                                view.showDuplicateFiles(it.second)
                            }

                            else -> {
                            }
                        }
                    }, {
                        logInfo("error=" + it.localizedMessage)
                        view.showToast("查询出错")
                    })
            }

            else -> {
            }
        }
    }


    /**
     * 查询相机照片和视频, 并获取拍摄地点
     */
    private fun scanPlacePhotos(): Flowable<Pair<PhoneManagerType, List<FileInfoModel>>> {
        return Flowable.create<Pair<PhoneManagerType, List<FileInfoModel>>>({
            val list = mutableListOf<FileInfoModel>()
            val images = MediaFileScanner.scanCameraImages(resolveContext())
                .mapNotNull {
                    // A new id gets its EXIF location read and a row inserted with an empty
                    // fingerprint and resolution 0, which scanSimilarPhotos later treats as not
                    // yet fingerprinted.
                    val photo = dao.getById(it.id)
                    if (photo == null) {
                        MediaFileScanner.loadExifLocation(resolveContext(), it)
                        dao.insert(
                            PhotoInfo(
                                it.id,
                                "",
                                it.fileUri.toString(),
                                0,
                                it.lat,
                                it.lon,
                                it.city
                            )
                        )
                    } else {
                        // A row inserted by scanSimilarPhotos has null coordinates, so its
                        // location is loaded now and only the location columns are updated.
                        if (photo.lat == null || photo.lon == null) {
                            MediaFileScanner.loadExifLocation(resolveContext(), it)
                            photo.lat = it.lat
                            photo.lon = it.lon
                            photo.city = it.city
                            dao.update(photo)
                        } else {
                            // Coordinates already stored are copied onto the scanned model, so no
                            // EXIF read is needed.
                            it.city = photo.city
                            it.lat = photo.lat
                            it.lon = photo.lon
                        }
                    }
                    it
                }
                .filterNot { it.city.isNullOrEmpty() }
            // Videos follow the same cache rules as images, using loadVideoLocation instead of the
            // EXIF loader.
            val videos = MediaFileScanner.scanCameraVideos(resolveContext())
                .mapNotNull {
                    val photo = dao.getById(it.id)
                    if (photo == null) {
                        MediaFileScanner.loadVideoLocation(resolveContext(), it)
                        dao.insert(
                            PhotoInfo(
                                it.id,
                                "",
                                it.fileUri.toString(),
                                0,
                                it.lat,
                                it.lon,
                                it.city
                            )
                        )
                    } else {
                        if (photo.lat == null || photo.lon == null) {
                            MediaFileScanner.loadVideoLocation(resolveContext(), it)
                            photo.lat = it.lat
                            photo.lon = it.lon
                            photo.city = it.city
                            dao.update(photo)
                        } else {
                            it.city = photo.city
                            it.lat = photo.lat
                            it.lon = photo.lon
                        }
                    }
                    it
                }
                .filterNot { it.city.isNullOrEmpty() }
            // Images come first and videos after them, in one list under the PLACE_PHOTO tag.
            list.addAll(images)
            list.addAll(videos)
            it.onNext(Pair(PhoneManagerType.PHONE_MANAGER_PLACE_PHOTO, list))
            it.onComplete()
        }, BackpressureStrategy.BUFFER)
    }

    /**
     * 获取截屏照片
     */
    private fun scanScreenshots(): Flowable<Pair<PhoneManagerType, List<FileInfoModel>>> {
        return Flowable.create<Pair<PhoneManagerType, List<FileInfoModel>>>({
            // The pair is emitted even when the list is empty, so the view then receives an empty
            // list.
            val list = MediaFileScanner.scanScreenshots(resolveContext())
            it.onNext(Pair(PhoneManagerType.PHONE_MANAGER_SCREENSHOT_PHOTO, list))
            it.onComplete()
        }, BackpressureStrategy.BUFFER)
    }

    /**
     * 查询相机照片, 并通过指纹来分组相似照片
     */
    private fun scanSimilarPhotos(): Flowable<Pair<PhoneManagerType, List<SimilarPhotoModel>>> {
        return Flowable.create<Pair<PhoneManagerType, List<SimilarPhotoModel>>>({
            // Every camera image is looked up by id, so its fingerprint is computed only when its
            // row lacks one.
            val list = MediaFileScanner.scanCameraImages(resolveContext())
            list.forEach {
                val photo = dao.getById(it.id)
                if (photo == null) {
                    // A new id is fingerprinted and stored with null location, leaving the
                    // location columns for scanPlacePhotos to fill.
                    ImageSimilarityHelper.recordFile(resolveContext(), it)
                    dao.insert(
                        PhotoInfo(
                            it.id,
                            it.photoFinger ?: "",
                            it.fileUri.toString(),
                            it.photoResolution,
                            null,
                            null,
                            null
                        )
                    )
                } else {
                    // A row created by scanPlacePhotos holds an empty fingerprint, so the image is
                    // fingerprinted now and the fingerprint, resolution and uri columns are
                    // updated.
                    if (photo.photoFinger.isNullOrEmpty()) {
                        ImageSimilarityHelper.recordFile(resolveContext(), it)
                        photo.photoFinger = it.photoFinger ?: ""
                        photo.photoResolution = it.photoResolution
                        photo.fileUriStr = it.fileUri.toString()
                        dao.update(photo)
                    } else {
                        // Only the stored fingerprint is copied back onto the model before
                        // grouping.
                        it.photoFinger = photo.photoFinger
                    }
                }
            }
            // Grouping runs once over all camera images, after the loop has filled fingerprints
            // either from the cache or from fresh computation.
            val similar = ImageSimilarityHelper.groupSimilar(list)
            it.onNext(Pair(PhoneManagerType.PHONE_MANAGER_SIMILAR_PHOTO, similar))
            it.onComplete()
        }, BackpressureStrategy.BUFFER)
    }

    /**
     * 查询手机里所有视频文件list
     */
    private fun scanVideos(): Flowable<Pair<PhoneManagerType, List<FileInfoModel>>> {
        return Flowable.create<Pair<PhoneManagerType, List<FileInfoModel>>>({
            val apk = MediaFileScanner.scanVideoFiles(resolveContext())
            // The threshold is 1024 * 100 * 1024 = 104,857,600 bytes (100 MiB). A 50 MiB video
            // goes to SMALL_VIDEO, and one of exactly 100 MiB goes to LARGE_VIDEO because the
            // second filter uses >=, so each video lands in exactly one list.
            it.onNext(Pair(PhoneManagerType.PHONE_MANAGER_SMALL_VIDEO, apk.filter { it.fileSize < 1024 * 100 * 1024 }))
            it.onNext(Pair(PhoneManagerType.PHONE_MANAGER_LARGE_VIDEO, apk.filter { it.fileSize >= 1024 * 100 * 1024 }))
            it.onComplete()
        }, BackpressureStrategy.BUFFER)
    }

}
