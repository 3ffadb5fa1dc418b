/*
 * Mutable record for one app holding its package, name, optional icon and sizes as strings, with
 * appSizeLong as the only numeric size; every field has a default.
 */
package com.pelnotia.master.model

import android.graphics.drawable.Drawable

data class AppInfoModel(
    var pkgName: String = "",
    var appName: String = "",
    var appIcon: Drawable? = null,
    var type: Int = 0,
    var cacheSize: String = "",
    var dataSize: String = "",
    var appSize: String = "",
    var appSizeLong: Long = 0,
    var totalSize: String = "",
    var sourceFilePath: String = "",
    var isChecked: Boolean = false
)
