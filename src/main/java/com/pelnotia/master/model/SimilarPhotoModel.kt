/*
 * Parcelable group of similar photos that share a time string, plus a selection flag.
 */
package com.pelnotia.master.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SimilarPhotoModel(
    var time: String = "",
    var isSelect: Boolean = false,
    var list: MutableList<FileInfoModel> = mutableListOf()
) : Parcelable
