/*
 * Event carrying WxQQFileMessage entries. The whole list is replaced through setMessageList, which
 * rejects null.
 */
package com.pelnotia.master.event;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WxQQFileEvent {
    /**
     * Starts as Kotlin's shared read-only empty list, so callers must install a new list through
     * the setter instead of adding to this one.
     */
    public List<WxQQFileMessage> messageList = CollectionsKt.emptyList();

    public final List<WxQQFileMessage> getMessageList() {
        return this.messageList;
    }

    public final void setMessageList(List<WxQQFileMessage> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.messageList = list;
    }
}
