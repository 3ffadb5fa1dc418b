/*
 * Event holding the FileInfoModel files to delete. The final list starts empty and is filled in
 * place through its getter.
 */
package com.pelnotia.master.event;

import com.pelnotia.master.model.FileInfoModel;

import java.util.ArrayList;
import java.util.List;

public final class NeedDeleteFileEvent {
    public final List<FileInfoModel> needClearFileList = new ArrayList<>();

    public final List<FileInfoModel> getNeedClearFileList() {
        return this.needClearFileList;
    }
}
