/*
 * Holds one cleanup category's flags and found files, and totals their sizes for display, choosing
 * which list to read by category.
 */
package com.pelnotia.master.model

import app.util.FormatKt

data class CleanItemModel(
    val title: String,
    val desc: String,
    val itemType: CleanItemType,
    var isScan: Boolean = false,
    var isClean: Boolean = false,
    var fileInfoModes: MutableList<FileInfoModel>? = null,
    var similarPhotoModels: List<SimilarPhotoModel>? = null,
) {

    var isChecked: Boolean = true

    fun getTotalSize(): Long {
        // Video and screenshot types sum the flat file list; similar photos sum every file inside
        // each group; a null list gives 0.
        return when (itemType) {
            CleanItemType.CLEAN_LARGE_VIDEO,
            CleanItemType.CLEAN_SMALL_VIDEO,
            CleanItemType.CLEAN_SCREENSHOT_PHONE,
            -> {
                fileInfoModes?.sumOf { it.fileSize } ?: 0
            }

            CleanItemType.CLEAN_SIMILAR_PHOTO -> {
                similarPhotoModels?.sumOf { it.list.sumOf { it.fileSize } } ?: 0
            }
        }
    }

    fun getTotalSizeSrc(): String {
        return FormatKt.formatSize(getTotalSize())
    }
}
