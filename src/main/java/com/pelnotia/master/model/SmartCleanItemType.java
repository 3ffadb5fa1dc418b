/*
 * Smart-clean garbage categories: cache, ad, app package and system garbage.
 */
package com.pelnotia.master.model;

public enum SmartCleanItemType {
    CACHE_GARBAGE_TYPE,
    AD_GARBAGE_TYPE,
    APP_PACKAGE_GARBAGE_TYPE,
    SYSTEM_GARBAGE_TYPE
}
