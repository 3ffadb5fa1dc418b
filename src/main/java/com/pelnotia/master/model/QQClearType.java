/*
 * QQ cleanup categories: garbage files, garbage avatars, and friend image and video caches.
 */
package com.pelnotia.master.model;

public enum QQClearType {
    QQ_GARBAGE_FILE_TYPE,
    QQ_GARBAGE_AVATAR_TYPE,
    QQ_FRIEND_IMAGE_CACHE,
    QQ_FRIEND_VIDEO_CACHE
}
