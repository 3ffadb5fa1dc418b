package app.util;

import com.pelnotia.master.model.FileType;

/**
 * Maps {@link FileType} ordinals to the case numbers used when switching on a file type.
 */
public final class FileTypeMap {
    public static final int[] $SwitchMap$com$pelnotia$master$model$FileType = new int[FileType.values().length];

    static {
        $SwitchMap$com$pelnotia$master$model$FileType[FileType.IMG.ordinal()] = 1;
        $SwitchMap$com$pelnotia$master$model$FileType[FileType.VIDEO.ordinal()] = 2;
    }
}
