/*
 * Describes one QQ cleanup category with its selection, scan and clean flags and the files found
 * for it.
 */
package com.pelnotia.master.model

import app.util.FormatKt

data class QQClearModel(
    val icon: Int,
    val title: String,
    val subTitle: String,
    val navTitle: String,
    val type: QQClearType,
    var isSelect: Boolean = true,
    var isScan: Boolean = true,
    var isClean: Boolean = false,
    var fileList: List<FileInfoModel> = mutableListOf(),
) {
    /**
     * Recomputed on each read by summing file sizes; an empty list gives 0.
     */
    val totalSize: Long
        get() = fileList.map { it.fileSize }.sum()
    val totalSizeSrc: String
        get() = FormatKt.formatSize(totalSize)
}
