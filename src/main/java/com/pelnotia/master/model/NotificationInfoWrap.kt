/*
 * Groups NotificationInfo records under one app's package name, display name and icon drawable.
 */
package com.pelnotia.master.model

import android.graphics.drawable.Drawable
import app.data.entity.NotificationInfo

data class NotificationInfoWrap(
    val appName: String,
    val appIcon: Drawable,
    val pkgName: String,
    val list: List<NotificationInfo>
)
