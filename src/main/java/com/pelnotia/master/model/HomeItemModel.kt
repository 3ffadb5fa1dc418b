/*
 * Pairs an icon resource and two text lines with a HomeType tag.
 */
package com.pelnotia.master.model

data class HomeItemModel(
    val iconRes: Int,
    val title: String,
    val subTitle: String,
    val type: HomeType
)
