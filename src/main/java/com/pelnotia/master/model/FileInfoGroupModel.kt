/*
 * Parcelable row holding a type code with an optional title and an optional file entry.
 */
package com.pelnotia.master.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FileInfoGroupModel(
    var type: Int,
    var titleModel: FileInfoTitleModel? = null,
    var fileInfoModel: FileInfoModel? = null
):Parcelable
