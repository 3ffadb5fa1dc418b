package app.clean.adapter;

import com.pelnotia.master.model.FileInfoGroupModel;

public final class GroupTypeResolver extends e.h.a.a.a.f.a_2<com.pelnotia.master.model.FileInfoGroupModel> {
    
    public GroupTypeResolver() {
        super(null, 1, null);
    }
    
    /**
     * 获取item类型
     */
    @java.lang.Override
    public int c(@org.jetbrains.annotations.NotNull
    java.util.List data, int position) {
        // The element is cast to FileInfoGroupModel, and -1111 marks a group title row.
        return ((FileInfoGroupModel) data.get(position)).getType();
    }
}
