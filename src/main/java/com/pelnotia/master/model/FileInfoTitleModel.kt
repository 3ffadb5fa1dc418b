/*
 * Holds a group header's title, display time and selection flag, parcelled as title, a 1/0 int for
 * isSelect, then time.
 */
package com.pelnotia.master.model

import android.os.Parcel
import android.os.Parcelable

data class FileInfoTitleModel(
    val title: String,
    var isSelect: Boolean = true,
    val time: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(if (isSelect) 1 else 0)
        dest.writeString(time)
    }

    companion object CREATOR : Parcelable.Creator<FileInfoTitleModel> {
        override fun createFromParcel(source: Parcel): FileInfoTitleModel {
            // Reads positionally in writeToParcel's order; both strings are force-unwrapped
            // because they are always written non-null.
            return FileInfoTitleModel(
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FileInfoTitleModel?> {
            return arrayOfNulls(size)
        }
    }
}
