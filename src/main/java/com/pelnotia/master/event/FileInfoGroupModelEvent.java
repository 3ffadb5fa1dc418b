/*
 * Event carrying FileInfoGroupModel groups. There is no setter, so the list starts empty and
 * callers fill it in place through the getter.
 */
package com.pelnotia.master.event;

import com.pelnotia.master.model.FileInfoGroupModel;

import java.util.ArrayList;
import java.util.List;

public final class FileInfoGroupModelEvent {
    public final List<FileInfoGroupModel> fileInfoGroupModel = new ArrayList<>();

    public final List<FileInfoGroupModel> getFileInfoGroupModel() {
        return this.fileInfoGroupModel;
    }
}
