/*
 * Holds a storage volume's total and free size.
 */
package com.pelnotia.master.model

data class SDCardInfo(
    val totalSize: Long,
    val freeSize: Long
)
