/*
 * Carries one media file's metadata (identity, location, capture time, fingerprints, selection
 * state) and passes it between Android components as a Parcelable. Equality and hashing use only
 * the id, so sets and maps treat two instances with the same id as one file even when other fields
 * differ. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order,
 * with an int marker before each of fileType, lat and lon. Two getters format the capture time and
 * size for display through FormatKt.
 */
package com.pelnotia.master.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.util.FormatKt

data class FileInfoModel(
    val id: Long,// 重复图片，图片id
    val title: String = "",
    val fileUri: Uri = Uri.EMPTY,
    var fileSize: Long = 0L,
    var fileType: FileType? = FileType.OTHER,// 文件类型
    var fileRelativePath: String = "",// media store relative path
    var lat: Double? = null,
    var lon: Double? = null,
    var city: String? = null,// 照片坐标换算的城市
    var fileAddDateTime: Long = 0L,// 当前文件的拍摄日期time
    val duration: Long = 0L,// 视频时长
    var photoFinger: String? = null,// 照片全图指纹
    var finger: ByteArray? = null,// 照片指纹
    var photoResolution: Int = 0,// 照片分辨率
    var isSelect: Boolean = false,
) : Parcelable {

    /**
     * Because mutable fields such as isSelect or finger take no part here, changing them never
     * moves an instance out of a set or map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FileInfoModel

        // 只比较id
        if (id != other.id) return false
        return true
    }

    /**
     * Hashing id alone matches equals, so instances that compare equal always land in the same
     * bucket.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeParcelable(fileUri, flags)
        dest.writeLong(fileSize)
        // The 1/0 marker lets a null fileType round-trip. The reader maps the name back with
        // FileType.valueOf, which throws if no constant has that name.
        if (fileType != null) {
            dest.writeInt(1)
            dest.writeString(fileType!!.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(fileRelativePath)
        // Same marker scheme: 1 then the value, or 0 alone. For example, lat = null writes only 0,
        // and the reader then skips readDouble.
        if (lat != null) {
            dest.writeInt(1)
            dest.writeDouble(lat!!)
        } else {
            dest.writeInt(0)
        }
        if (lon != null) {
            dest.writeInt(1)
            dest.writeDouble(lon!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(city)
        dest.writeLong(fileAddDateTime)
        dest.writeLong(duration)
        dest.writeString(photoFinger)
        // writeByteArray records a null array and createByteArray returns null for it, so this
        // field needs no separate marker.
        dest.writeByteArray(finger)
        dest.writeInt(photoResolution)
        dest.writeInt(if (isSelect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FileInfoModel> {
        override fun createFromParcel(source: Parcel): FileInfoModel {
            // Reads strictly in writeToParcel's order. title, fileUri and fileRelativePath are
            // force-unwrapped because they are always written non-null.
            return FileInfoModel(
                id = source.readLong(),
                title = source.readString()!!,
                fileUri = source.readParcelable(FileInfoModel::class.java.classLoader)!!,
                fileSize = source.readLong(),
                fileType = if (source.readInt() != 0)
                    FileType.valueOf(source.readString()!!)
                else
                    null,
                fileRelativePath = source.readString()!!,
                lat = if (source.readInt() != 0) source.readDouble() else null,
                lon = if (source.readInt() != 0) source.readDouble() else null,
                city = source.readString(),
                fileAddDateTime = source.readLong(),
                duration = source.readLong(),
                photoFinger = source.readString(),
                finger = source.createByteArray(),
                photoResolution = source.readInt(),
                isSelect = source.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<FileInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "FileInfoModel(id=$id" +
                ", title=$title" +
                ", fileUri=$fileUri" +
                ", fileSize=$fileSize" +
                ", fileType=$fileType" +
                ", fileRelativePath=$fileRelativePath" +
                ", lat=$lat" +
                ", lon=$lon" +
                ", city=$city" +
                ", fileAddDateTime=$fileAddDateTime" +
                ", duration=$duration" +
                ", photoFinger=$photoFinger" +
                ", finger=${finger.contentToString()}" +
                ", photoResolution=$photoResolution" +
                ", isSelect=$isSelect)"
    }

    /**
     * fileAddDateTime is treated as seconds and scaled to milliseconds, so 1700000000 is passed on
     * as 1700000000000.
     */
    fun getFileDataTimeSrc(): String {
        return FormatKt.`formatDate$default`(fileAddDateTime * 1000, null, 1, null)
    }

    fun getFileSizeSrc(): String {
        return FormatKt.formatSize(fileSize)
    }
}
