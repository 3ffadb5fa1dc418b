/*
 * Maps each FileInfoModel to its adapter view type, which is the value of its FileType.
 */
package app.clean.adapter;

import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.FileType;

/**
 * 按文件类型区分item类型
 */
public final class FileTypeResolver extends com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<com.pelnotia.master.model.FileInfoModel> {
    
    public FileTypeResolver() {
        super();
    }
    
    /**
     * 获取item类型
     */
    @java.lang.Override
    public int getItemType(@org.jetbrains.annotations.NotNull
    java.util.List data, int position) {
        FileType fileType = ((FileInfoModel) data.get(position)).getFileType();
        // An item with no file type gets type 1, so it still resolves to a type and uses whatever
        // layout is registered for 1.
        return fileType != null ? fileType.getValue() : 1;
    }
}
