/*
 * Holds one photo-manager entry: display text, icon, scan flag, and the files or similar-photo
 * groups found for it.
 */
package com.pelnotia.master.model

data class PhotoManagerModel(
    val title: String,
    val desc: String,
    val iconRes: Int,
    var isScan: Boolean = true,
    val type: PhoneManagerType?=null,
    var fileInfoModels: List<FileInfoModel>? = null,
    var similarPhotoModels: List<SimilarPhotoModel>? = null
) {
    /**
     * Counts items, not bytes: the similar-photo type sums every group's list size (groups of 3
     * and 2 give 5); any other type, or no type, uses the file list size, or 0 when that list is
     * null.
     */
    val fileSize: Int
        get() = type?.let {
            when (type) {
                PhoneManagerType.PHONE_MANAGER_SIMILAR_PHOTO -> {
                    var size = 0

                    similarPhotoModels?.forEach {
                        size += it.list.size
                    }

                    size
                }

                else -> fileInfoModels?.size ?: 0
            }
        } ?: fileInfoModels?.size ?: 0

}
