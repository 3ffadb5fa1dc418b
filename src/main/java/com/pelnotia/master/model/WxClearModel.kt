/*
 * Describes one cleanup category with its display text, flags and files; the size and its
 * formatted text are recomputed from fileList on each read.
 */
package com.pelnotia.master.model

import app.util.FormatKt

data class WxClearModel(
        val icon: Int,
        val title: String,
        val subTitle: String,
        val navTitle: String,
        var wxClearType: WXClearType,
        var isSelect: Boolean = true,
        var isScan: Boolean = true,
        var isClean: Boolean = false,
        var fileList: List<FileInfoModel> = ArrayList<FileInfoModel>()
) {

    /**
     * Sums fileSize over every file, so an empty list gives 0.
     */
    @get:JvmName("getTotalSize")
    val totalSize: Long
        get() = fileList.map { it.fileSize }.sum()

    @get:JvmName("getTotalSizeSrc")
    val totalSizeSrc: String
        get() = FormatKt.formatSize(totalSize)
}
