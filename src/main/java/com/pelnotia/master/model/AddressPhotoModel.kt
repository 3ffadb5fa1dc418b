/*
 * Groups file models under an address, with a count that can be changed.
 */
package com.pelnotia.master.model

data class AddressPhotoModel(var count:Int, val address:String, val fileInfoModels:MutableList<FileInfoModel>) {
}
