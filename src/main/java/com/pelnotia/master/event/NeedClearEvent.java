/*
 * Event holding the CleanItemModel entries to clear. The final list starts empty and is filled in
 * place through its getter.
 */
package com.pelnotia.master.event;

import com.pelnotia.master.model.CleanItemModel;

import java.util.ArrayList;
import java.util.List;

public final class NeedClearEvent {
    public final List<CleanItemModel> needClearItemList = new ArrayList<>();

    public final List<CleanItemModel> getNeedClearItemList() {
        return this.needClearItemList;
    }
}
