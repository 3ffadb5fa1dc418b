package app.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.util.BitmapUtils
import com.pelnotia.master.model.FileInfoModel
import com.pelnotia.master.model.SimilarPhotoModel

/**
 * Photo fingerprints and similar-photo groups: the fingerprint is the average hash of the photo
 * shrunk to 8x8 grey values (64 chars of 0/1), and two photos are similar when their fingerprints
 * differ in at most MAX_DISTANCE places.
 */
object ImageSimilarityHelper {

    private const val MAX_DISTANCE = 5

    /** Sets the photo's fingerprint and resolution (width x height); an unreadable photo keeps none. */
    fun recordFile(context: Context, fileInfoModel: FileInfoModel) {
        val bitmap = BitmapUtils.decodeBitmap(context, fileInfoModel.fileUri) ?: return
        fileInfoModel.photoResolution = bitmap.width * bitmap.height
        val small = Bitmap.createScaledBitmap(bitmap, 8, 8, true)
        val grey = IntArray(64) {
            val pixel = small.getPixel(it % 8, it / 8)
            (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100
        }
        val average = grey.average()
        fileInfoModel.photoFinger = grey.joinToString("") { if (it >= average) "1" else "0" }
    }

    /** Groups of two or more photos with similar fingerprints, in list order; photos without one are left out. */
    fun groupSimilar(list: List<FileInfoModel>): List<SimilarPhotoModel> {
        val groups = mutableListOf<SimilarPhotoModel>()
        val left = list.filter { !it.photoFinger.isNullOrEmpty() }.toMutableList()
        while (left.isNotEmpty()) {
            val first = left.removeAt(0)
            val group = mutableListOf(first)
            group.addAll(left.filter { distance(first.photoFinger!!, it.photoFinger!!) <= MAX_DISTANCE })
            left.removeAll(group)
            if (group.size > 1) {
                groups.add(SimilarPhotoModel(list = group))
            }
        }
        return groups
    }

    /** The number of places in which the two photos' fingerprints differ; Int.MAX_VALUE when either has none. */
    fun compare(context: Context, first: FileInfoModel, second: FileInfoModel): Double {
        recordFile(context, first)
        recordFile(context, second)
        if (first.photoFinger.isNullOrEmpty() || second.photoFinger.isNullOrEmpty()) return Int.MAX_VALUE.toDouble()
        return distance(first.photoFinger ?: "", second.photoFinger ?: "").toDouble()
    }

    private fun distance(first: String, second: String): Int {
        if (first.length != second.length) return Int.MAX_VALUE
        return first.indices.count { first[it] != second[it] }
    }
}
