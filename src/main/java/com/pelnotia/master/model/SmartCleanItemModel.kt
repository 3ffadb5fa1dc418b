/*
 * Smart-clean entry pairing an optional app with its files.
 */
package com.pelnotia.master.model

import app.util.FormatKt

data class SmartCleanItemModel(
    var appInfoModel: AppInfoModel? = null,
    val fileList: List<FileInfoModel>,
    var isSelect: Boolean = true,
) {
    /**
     * Starts at 0 and is not computed from fileList; totalSizeSrc formats this value.
     */
    var totalSize = 0L

    val totalSizeSrc: String
        get() = FormatKt.formatSize(totalSize)
}
