/*
 * Queries MediaStore for groups of files to clean up and maps each cursor row into a FileInfoModel
 * whose content Uri is built from the row id. The groups are camera images and videos,
 * screenshots, videos split at a size threshold, APKs, and paths containing ad, cache or log. The
 * location helpers work on a model that already exists: loadExifLocation reads EXIF GPS tags
 * through parseDmsToDouble, loadVideoLocation parses the retriever's location string, and both
 * hand the coordinates to getCityName. deleteFile removes the file by path and then removes the
 * MediaStore row by Uri. The object keeps no mutable state; the projection arrays are shared, and
 * the generic file scans read columns by position in fileProjection.
 */
package app.data

import android.content.Context
import android.location.Geocoder
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import app.util.LogUtils
import com.pelnotia.master.model.FileInfoModel
import com.pelnotia.master.model.FileType
import java.io.File
import java.util.ArrayList
import java.util.Locale
import kotlin.math.pow

/**
 * 媒体文件扫描
 * 扫描图片、视频、安装包、缓存及日志等文件以供清理
 */
object MediaFileScanner {
    /**
     * Read by scanCameraImages and scanScreenshots, which look each column up by name, so the
     * order of entries here does not affect them.
     */
    val imageProjection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.TITLE,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DATA
    )
    /**
     * Projection for scanCameraVideos, which reads id, title, size, date taken and data by column
     * name.
     */
    val videoGeoProjection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.TITLE,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.DATE_TAKEN,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.LATITUDE,
        MediaStore.Video.Media.LONGITUDE
    )
    /**
     * Projection for scanVideoFiles; DURATION is included because that method stores it on every
     * model it builds.
     */
    val videoProjection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.DATE_TAKEN,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.TITLE
    )
  /**
   * Shared by scanAdFiles, scanCacheFiles, scanInstallPackages and scanLogFiles, which read it by
   * position: 0 id, 1 path, 2 size, 3 date taken, 4 title. Reordering this array changes which
   * value lands in which model field.
   */
  val fileProjection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Files.FileColumns.TITLE
    )
    /**
     * Removes the file at the stored path first, then the MediaStore row through fileUri. When
     * fileUri equals Uri.EMPTY it returns -1 after the disk delete has already been attempted and
     * makes no resolver call. Otherwise it returns 1, and the row count from the resolver only
     * goes to the log.
     */
    fun deleteFile(context: Context, mFileInfoModel: FileInfoModel): Int {
        val file = File(mFileInfoModel.fileRelativePath)
        // File.delete reports failure by returning false rather than throwing, and that result is
        // not checked, so a file that cannot be removed still leads on to the row delete.
        if (file.exists())
            file.delete()
        if(mFileInfoModel.fileUri == Uri.EMPTY)
            return -1
        val result = context.applicationContext.contentResolver.delete(mFileInfoModel.fileUri, null, null)
        LogUtils.logInfo("deleteFileInfo path=${mFileInfoModel.fileRelativePath} ,result=$result")
        return 1
    }

    /**
     * 从exif数据中获取GPS信息计算地址
     */
    fun loadExifLocation(context: Context, fileInfoModel: FileInfoModel) {
        // openInputStream returns null for some providers, in which case the use block is skipped
        // and the model is left unchanged; an exception from opening the stream is not caught
        // here.
        context.applicationContext.contentResolver.openInputStream(fileInfoModel.fileUri)
            ?.use { inputStream ->
                // 从文件中获取exif数据
                val exif = ExifInterface(inputStream)
                val attrLat =
                    exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                val attrLng =
                    exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                // A missing tag yields null, which parseDmsToDouble turns into 0.0, so an image
                // without GPS data ends with lat and lon of 0.0.
                var lat = parseDmsToDouble(attrLat)
                var lng = parseDmsToDouble(attrLng)
                // South and west come from the reference tags.
                if (exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) == "S") lat = -lat
                if (exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) == "W") lng = -lng
                // The coordinates are written even when they are 0.0, so an earlier location on
                // the model is overwritten by an image without GPS tags.
                fileInfoModel.lat = lat
                fileInfoModel.lon = lng
                // A value of exactly 0.0 on either axis counts as no location, so the geocoder is
                // skipped and city keeps its previous value.
                if (lat != 0.0 && lng != 0.0) {
                    fileInfoModel.city = getCityName(context, lat, lng)
                }
            }
    }

    /**
     * 从视频attr数据中获取经纬度
     */
    fun loadVideoLocation(context: Context, fileInfoModel: FileInfoModel) {
        // Reads container metadata from the content Uri. A null location leaves lat, lon and city
        // untouched, while an empty string resets both coordinates to 0.0 without geocoding.
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(context, fileInfoModel.fileUri)
        // 获取经纬度信息,格式为: 纬度/经度 如: 53.6666+27.4445/
        val location: String? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION)
        if (location != null) {
            if (location.isEmpty()) {
                fileInfoModel.lat = 0.0
                fileInfoModel.lon = 0.0
                return
            }
            var latitude = 0.0
            var longitude = 0.0
            val locationArr = location.toCharArray()
            // The loop looks for a '+' or '-' sign. Index 0 is skipped because it holds the
            // latitude's own sign. For "+53.6666+27.4445/", the sign at index 8 splits the string
            // into latitude "+53.6666" and longitude "+27.4445". The longitude ends at the next
            // sign, where an altitude follows, or else at size - 1, which drops the trailing '/'.
            // If the string has no sign after index 0, both values stay 0.0.
            for (i in locationArr.indices) {
                val c = locationArr[i]
                if (c == '+' || c == '-') {
                    if (i > 0) {
                        latitude = location.substring(0, i).toDouble()
                        // 保留经度的正负号
                        val altitude = location.indexOfAny(charArrayOf('+', '-'), i + 1)
                        // indexOfAny returns -1 when no further sign exists. Because the search
                        // starts at i + 1, any index it finds is greater than 0, so the check only
                        // tells found from not found.
                        longitude = location.substring(i, if (altitude > 0) altitude else locationArr.size - 1).toDouble()
                        break
                    }
                }
            }
            fileInfoModel.lat = latitude
            fileInfoModel.lon = longitude
            // Unlike loadExifLocation, this geocodes even when both values stayed 0.0, for example
            // when no sign was found after index 0.
            fileInfoModel.city = getCityName(context, latitude, longitude)
        }
    }

    /**
     * 将exif中以"度/1,分/1,秒/1"有理数形式表示的经纬度字符串转换为double类型, 1度=60分, 1分=60秒.
     */
    fun parseDmsToDouble(dms: String?): Double {
        if (dms == null) return 0.0
        // Each comma part must contain a slash, or s[1] is out of range and throws. A zero
        // denominator gives Infinity or NaN from the double division instead of an exception.
        val split = dms.split(",".toRegex()).toTypedArray()
        var ret = 0.0
        for (i in split.indices) {
            val s = split[i].split("/".toRegex()).toTypedArray()
            // Each part is numerator/denominator divided by 60^i, so degrees, minutes and seconds
            // are weighted 1, 1/60 and 1/3600. For example, "30/1,15/1,36/1" gives 30 + 15/60 +
            // 36/3600 = 30.26. The reference tags for N/S and E/W are not read here; the caller
            // applies them.
            ret += (s[0].toDouble() / s[1].toDouble() / 60.0.pow(i.toDouble()))
        }
        return ret
    }

    /**
     * Get the city according to the position
     */
    fun getCityName(context: Context, latitude: Double, longitude: Double): String {
        // Returns the empty string when the geocoder gives no result or throws, because any
        // Exception from the lookup is swallowed below.
        var addr = ""
        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            // Asks for at most one address and takes its locality as the city. This synchronous
            // form of getFromLocation blocks while the lookup runs, so callers of getCityName and
            // of both location loaders wait for it.
            val addressList = geocoder.getFromLocation(latitude, longitude, 1)
            if (addressList.size > 0) {
                val address = addressList[0]
                addr = address.locality
            }
        } catch (ignored: Exception) {
        }
        return addr
    }

    /**
     * Returns JPEG and PNG images whose path contains /DCIM/, most recently modified first.
     */
    fun scanCameraImages(context: Context): List<FileInfoModel> {
        val images = mutableListOf<FileInfoModel>()
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The parentheses keep the path filter applied to both MIME types. Without them AND binds
        // tighter than OR, and PNGs outside DCIM would match. The arguments bind in order: the
        // first to DATA, the next two to MIME_TYPE.
        val selection = "${MediaStore.Images.Media.DATA} like? AND (${MediaStore.Images.Media.MIME_TYPE} =? or ${MediaStore.Images.Media.MIME_TYPE}=?)"
        val selectionArgs = arrayOf(
            "%/DCIM/%",
            "image/jpeg",
            "image/png",
        )
        // query can return null, in which case the use block is skipped and an empty list is
        // returned.
        val cursor = context.applicationContext.contentResolver.query(
            imageUri,
            imageProjection,
            selection,
            selectionArgs,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )
        // 遍历媒体的cursor
        cursor?.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                val title =
                    it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE))
                // The item Uri is the collection Uri with the id appended; for id 42 it ends in
                // /42. deleteFile and the location loaders use this Uri.
                val uri = Uri.withAppendedPath(imageUri, "$id")
                val fileSize =
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                val fileRelativePath =
                    it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))

                // DATE_TAKEN becomes fileAddDateTime, although the rows are ordered by
                // DATE_MODIFIED.
                val addTime =
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))
                LogUtils.logInfo("scanAllCameraImage title=$title,path=$fileRelativePath")
                val fileInfoModel = FileInfoModel(
                    id = id,
                    title = title,
                    fileUri = uri,
                    fileSize = fileSize,
                    fileType = FileType.IMG,
                    fileRelativePath = fileRelativePath,
                    fileAddDateTime = addTime
                )
                images.add(
                    fileInfoModel
                )
            }
        }
        return images
    }

    /**
     * Returns videos whose path contains /DCIM/Camera/, ordered by DATE_TAKEN descending. Location
     * and city are not filled here; loadVideoLocation does that separately.
     */
    fun scanCameraVideos(context: Context): List<FileInfoModel> {
        val videos = mutableListOf<FileInfoModel>()
        val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // _data is the column name behind MediaStore's DATA constant.
        val selection = "_data like?"
        val selectionArgs = arrayOf("%/DCIM/Camera/%")
        val cursor = context.applicationContext.contentResolver.query(
            videoUri,
            videoGeoProjection,
            selection,
            selectionArgs,
            MediaStore.Video.Media.DATE_TAKEN + " DESC"
        )
        cursor?.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                val title =
                    it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))
                val uri = Uri.withAppendedPath(videoUri, "$id")
                val path =
                    it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                val fileSize =
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                val addTime =
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN))
                videos.add(
                    FileInfoModel(
                        id = id,
                        title = title,
                        fileUri = uri,
                        fileSize = fileSize,
                        fileType = FileType.VIDEO,
                        fileRelativePath = path,
                        fileAddDateTime = addTime
                    )
                )
            }
        }
        return videos
    }

    /**
     * 扫描媒体文件 查询路径中包含/ad/的文件,以待后面删除
     */
    fun scanAdFiles(context: Context): List<FileInfoModel> {
        val mFileInfoModels = ArrayList<FileInfoModel>()
        // The Files collection lists every indexed entry on external storage, including non-media
        // files, so this query is not limited to images or videos.
        val contentUri = MediaStore.Files.getContentUri("external")
        val selection = "${MediaStore.Files.FileColumns.DATA} LIKE?"
        // Matches paths with a directory segment named exactly ad: /sdcard/x/ad/a.png matches,
        // /sdcard/ads/a.png does not. SQLite LIKE ignores ASCII case, so /AD/ also matches.
        val selectionArgs = arrayOf("%/ad/%")
        val query =
            context.applicationContext.contentResolver.query(
                contentUri,
                fileProjection,
                selection,
                selectionArgs,
                null
            )
        // Inside use, the loop reads the outer query variable, which is the same cursor as it.
        query?.use {
            while (query.moveToNext()) {
                // getColumnIndex returns -1 for an absent column instead of throwing; every name
                // looked up here comes from fileProjection, so each one is present in the cursor.
                val id = query.getLong(query.getColumnIndex(fileProjection[0]))
                val path = query.getString(query.getColumnIndex(fileProjection[1]))
                val fileSize = query.getLong(query.getColumnIndex(fileProjection[2]))
                val addTime = query.getLong(query.getColumnIndex(fileProjection[3]))
                val title = query.getString(query.getColumnIndex(fileProjection[4]))
                val uri =
                    Uri.withAppendedPath(contentUri, "$id")
                // Rows with size 0 and paths that are not regular files on disk, such as
                // directories or files that no longer exist, are dropped. Only entries that still
                // exist are returned.
                if (fileSize > 0) {
                    val file = File(path)
                    if (file.isFile) {
                        LogUtils.logInfo("path=$path")
                        mFileInfoModels.add(
                            FileInfoModel(
                                id = id,
                                title = title,
                                fileUri = uri,
                                fileSize = fileSize,
                                fileType = FileType.OTHER,
                                fileRelativePath = path,
                                fileAddDateTime = addTime
                            )
                        )
                    }
                }
            }
        }
        return mFileInfoModels
    }

    /**
     * Returns regular non-empty files whose path contains cache anywhere, in a folder or a file
     * name, so /sdcard/app/cache/a.tmp and /sdcard/mycache.db both match. No sort order is given,
     * so the provider's default order applies.
     */
    fun scanCacheFiles(context: Context): List<FileInfoModel> {
        val mFileInfoModels = ArrayList<FileInfoModel>()
        val contentUri = MediaStore.Files.getContentUri("external")
        val selection = "${MediaStore.Files.FileColumns.DATA} LIKE?"
        val selectionArgs = arrayOf("%cache%")
        val query =
            context.applicationContext.contentResolver.query(
                contentUri,
                fileProjection,
                selection,
                selectionArgs,
                null
            )
        query?.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndex(fileProjection[0]))
                val path = it.getString(it.getColumnIndex(fileProjection[1]))
                val fileSize = it.getLong(it.getColumnIndex(fileProjection[2]))
                val addTime = it.getLong(it.getColumnIndex(fileProjection[3]))
                val title = it.getString(it.getColumnIndex(fileProjection[4]))
                val uri =
                    Uri.withAppendedPath(contentUri, "$id")
                if (fileSize > 0) {
                    val file = File(path)
                    if (file.isFile) {
                        LogUtils.logInfo("path=$path")
                        mFileInfoModels.add(
                            FileInfoModel(
                                id = id,
                                title = title,
                                fileUri = uri,
                                fileSize = fileSize,
                                fileType = FileType.OTHER,
                                fileRelativePath = path,
                                fileAddDateTime = addTime
                            )
                        )
                    }
                }
            }
        }
        return mFileInfoModels
    }
    /**
     * A row matches by APK MIME type or by a path ending in .apk; either one is enough. Unlike the
     * other file scans there is no isFile check, so a row only needs a positive size.
     */
    fun scanInstallPackages(context: Context): List<FileInfoModel> {
        LogUtils.logInfo("扫描安装包")
        val mFileInfoModels = ArrayList<FileInfoModel>()
        val contentUri = MediaStore.Files.getContentUri("external")
        val selection = "${MediaStore.Files.FileColumns.MIME_TYPE} =? or ${MediaStore.Files.FileColumns.DATA} LIKE?"
        val selectionArgs = arrayOf("application/vnd.android.package-archive", "%.apk")
        val query =
            context.applicationContext.contentResolver.query(
                contentUri,
                fileProjection,
                selection,
                selectionArgs,
                null
            )
        query?.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndex(fileProjection[0]))
                val path = it.getString(it.getColumnIndex(fileProjection[1]))
                val fileSize = it.getLong(it.getColumnIndex(fileProjection[2]))
                val addTime = it.getLong(it.getColumnIndex(fileProjection[3]))
                val title = it.getString(it.getColumnIndex(fileProjection[4]))
                val uri =
                    Uri.withAppendedPath(contentUri, "$id")
                if (fileSize > 0) {
                        LogUtils.logInfo("安装包 path=$path,title=$title")
                        mFileInfoModels.add(
                            FileInfoModel(
                                id = id,
                                title = title,
                                fileUri = uri,
                                fileSize = fileSize,
                                fileType = FileType.OTHER,
                                fileRelativePath = path,
                                fileAddDateTime = addTime
                            )
                        )
                }
            }
        }
        return mFileInfoModels
    }

    /**
     * The threshold is 100 * 1024 * 1024 = 104,857,600 bytes, which fits in Int. Videos at or
     * above it go here and smaller ones go to scanSmallFiles, so each video lands in exactly one
     * of the two lists. Each call runs its own full video query.
     */
    fun scanLargeFiles(context: Context): List<FileInfoModel> {
        return scanVideoFiles(context).filter { it.fileSize >= 100 * 1024 * 1024 }
    }

    /**
     * Matches images whose path contains Screenshot in any ASCII case. With no DESC, the order is
     * DATE_MODIFIED ascending, the opposite of scanCameraImages.
     */
    fun scanScreenshots(context: Context): List<FileInfoModel> {
        val images = mutableListOf<FileInfoModel>()
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val selection = "${MediaStore.Images.Media.DATA} like?"
        val selectionArgs = arrayOf("%Screenshot%")
        val cursor = context.applicationContext.contentResolver.query(
            imageUri,
            imageProjection,
            selection,
            selectionArgs,
            MediaStore.Images.Media.DATE_MODIFIED
        )
        // 遍历媒体的cursor
        cursor?.use {
            // count is the total number of matched rows, read before iterating.
            LogUtils.logInfo("扫描截图个数=${it.count}")
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                val title =
                    it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE))
                val uri = Uri.withAppendedPath(imageUri, "$id")
                val fileSize =
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                val fileRelativePath =
                    it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))

                val addTime =
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))

                val fileInfoModel = FileInfoModel(
                    id = id,
                    title = title,
                    fileUri = uri,
                    fileSize = fileSize,
                    fileType = FileType.IMG,
                    fileRelativePath = fileRelativePath,
                    fileAddDateTime = addTime
                )
                LogUtils.logInfo("扫描截图=$fileRelativePath")
                images.add(
                    fileInfoModel
                )
            }
        }
        return images
    }

    /**
     * Complement of scanLargeFiles: strictly below 104,857,600 bytes, including videos whose size
     * is 0.
     */
    fun scanSmallFiles(context: Context): List<FileInfoModel> {
        return scanVideoFiles(context).filter { it.fileSize < 100 * 1024 * 1024 }
    }

    /**
     * Returns regular non-empty files whose path contains log in any ASCII case, such as
     * /sdcard/Logs/a.txt or /sdcard/catalog.db, except those under /Android/data/.
     */
    fun scanLogFiles(context: Context): List<FileInfoModel> {
        val mFileInfoModels = ArrayList<FileInfoModel>()
        val contentUri = MediaStore.Files.getContentUri("external")
        val selection = "${MediaStore.Files.FileColumns.DATA} LIKE?"
        val selectionArgs = arrayOf("%log%")
        val query =
            context.applicationContext.contentResolver.query(
                contentUri,
                fileProjection,
                selection,
                selectionArgs,
                null
            )
        query?.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndex(fileProjection[0]))
                val path = it.getString(it.getColumnIndex(fileProjection[1]))
                val fileSize = it.getLong(it.getColumnIndex(fileProjection[2]))
                val addTime = it.getLong(it.getColumnIndex(fileProjection[3]))
                val title = it.getString(it.getColumnIndex(fileProjection[4]))
                val uri =
                    Uri.withAppendedPath(contentUri, "$id")
                if (fileSize > 0) {
                    val file = File(path)
                    // String.contains is case-sensitive, unlike the LIKE filter, so a path written
                    // as /android/Data/ with different case is not excluded.
                    if (file.isFile && !path.contains("/Android/data/")) {
                        LogUtils.logInfo("scanSystemGarbage path=$path")
                        mFileInfoModels.add(
                            FileInfoModel(
                                id = id,
                                title = title,
                                fileUri = uri,
                                fileSize = fileSize,
                                fileType = FileType.OTHER,
                                fileRelativePath = path,
                                fileAddDateTime = addTime
                            )
                        )
                    }
                }
            }
        }
        return mFileInfoModels
    }

    /**
     * Videos come from the Files collection rather than the Video collection, so the ids are Files
     * ids and the item Uri is built on the Files content Uri to match them.
     */
    fun scanVideoFiles(context: Context): List<FileInfoModel> {
        val videos = mutableListOf<FileInfoModel>()
        val videoUri = MediaStore.Files.getContentUri("external")
        // The first MIME argument matches every video type by like; the others are compared with
        // =. .mkv files are matched by path suffix as well.
        val selection =
            "${MediaStore.Files.FileColumns.MIME_TYPE} like? or ${MediaStore.Files.FileColumns.MIME_TYPE}=? or ${MediaStore.Files.FileColumns.MIME_TYPE}=? or ${MediaStore.Files.FileColumns.DATA} like?"
        val selectionArgs = arrayOf(
            "video/%",
            "video/x-msvideo",
            "video/mp4",
            "%.mkv"
        )
        val cursor = context.applicationContext.contentResolver.query(
            videoUri,
            videoProjection,
            selection,
            selectionArgs,
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )
        cursor?.use {
            while (it.moveToNext()) {
                // MediaStore.Video.Media._ID, DATE_TAKEN and DURATION name the same underlying
                // columns as in the Files table, which is why they can be read from this Files
                // cursor.
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                val uri = Uri.withAppendedPath(videoUri, "$id")
                val fileSize =
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                val addTime =
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN))
                val title =
                    it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE))
                // This is the only scan that sets duration on the model; the others leave it at
                // FileInfoModel's default.
                val duration =
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                val path =
                    it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                videos.add(
                    FileInfoModel(
                        id = id,
                        title = title,
                        fileUri = uri,
                        fileSize = fileSize,
                        fileType = FileType.VIDEO,
                        fileRelativePath = path,
                        fileAddDateTime = addTime,
                        duration = duration
                    )
                )
            }
        }
        // The list is ordered by DATE_MODIFIED descending, and the two size filters above keep
        // that order.
        return videos
    }

}
