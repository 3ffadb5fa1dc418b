/*
 * Pairs a title with a mutable list of file info models.
 */
package com.pelnotia.master.event

import com.pelnotia.master.model.FileInfoModel

data class WxQQFileMessage (val title:String, val list:MutableList<FileInfoModel>) {
}
