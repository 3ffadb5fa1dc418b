/*
 * Home screen entries: photo, contact, WX and QQ managers, garbage cleaning, app uninstall and
 * notification management.
 */
package com.pelnotia.master.model;

public enum HomeType {
    PHOTO_MANAGER,
    CONTACT_MANAGER,
    WX_MANAGER,
    QQ_MANAGER,
    PHONE_CLEAR_GARBAGE_MANAGER,
    PHONE_APP_UNINSTALL,
    PHONE_NOTIFICATION_MANAGER
}
