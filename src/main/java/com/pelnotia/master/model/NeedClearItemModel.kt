/*
 * Holds an item's id, its URI as a string, its size and an integer type code.
 */
package com.pelnotia.master.model

data class NeedClearItemModel(
    val id: Long,
    val uriStr: String,
    val size: Long,
    val type: Int
)
