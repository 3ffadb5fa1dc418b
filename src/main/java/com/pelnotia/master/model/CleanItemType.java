/*
 * Kinds of media cleanup items: similar photos, screenshots, and large or small videos.
 */
package com.pelnotia.master.model;

public enum CleanItemType {
    CLEAN_SIMILAR_PHOTO,
    CLEAN_SCREENSHOT_PHONE,
    CLEAN_LARGE_VIDEO,
    CLEAN_SMALL_VIDEO
}
