/*
 * WX cleanup categories: garbage files, expression cache, other cache and friend cache.
 */
package com.pelnotia.master.model;

public enum WXClearType {
    WX_GARBAGE_FILE_TYPE,
    WX_CACHE_EXPRESSION,
    WX_OTHER_CACHE,
    WX_FRIEND_CACHE
}
