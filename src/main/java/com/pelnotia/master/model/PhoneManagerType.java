/*
 * Phone manager categories: similar, screenshot and place photos, plus large and small videos.
 */
package com.pelnotia.master.model;

public enum PhoneManagerType {
    PHONE_MANAGER_SIMILAR_PHOTO,
    PHONE_MANAGER_SCREENSHOT_PHOTO,
    PHONE_MANAGER_PLACE_PHOTO,
    PHONE_MANAGER_LARGE_VIDEO,
    PHONE_MANAGER_SMALL_VIDEO
}
