package app.clean.adapter;

import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.FileType;

/**
 * 按文件类型区分item类型
 */
public final class FileTypeResolver extends e.h.a.a.a.f.a_2<com.pelnotia.master.model.FileInfoModel> {
    
    public FileTypeResolver() {
        super(null, 1, null);
    }
    
    /**
     * 获取item类型
     */
    @java.lang.Override
    public int c(@org.jetbrains.annotations.NotNull
    java.util.List data, int position) {
        FileType fileType = ((FileInfoModel) data.get(position)).getFileType();
        // A null file type maps to 1, which renders only if 1 equals one of the registered
        // FileType values.
        return fileType != null ? fileType.getValue() : 1;
    }
}
