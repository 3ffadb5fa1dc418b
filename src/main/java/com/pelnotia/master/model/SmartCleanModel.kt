/*
 * Describes one cleanable category with display flags and an item list, plus a byte total that is
 * shown as formatted text.
 */
package com.pelnotia.master.model

import app.util.FormatKt

data class SmartCleanModel(
        val title: String,
        val icon: Int,
        val type: SmartCleanItemType,
        var isSelect: Boolean = true,
        var isExpand: Boolean = false,
        var isScan: Boolean = true,
        var list: List<SmartCleanItemModel> = emptyList()

) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode and copy ignore it,
     * and it must be set separately from the list.
     */
    var totalSize: Long = 0

    @get:JvmName("getTotalSizeSrc")
    val totalSizeSrc: String
        get() = FormatKt.formatSize(totalSize)
}
