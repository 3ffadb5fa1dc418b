/*
 * Gives each FileInfoGroupModel its adapter view type straight from getType() with no fallback, so
 * every value it can return needs a layout registered in FileGroupAdapter.
 */
package app.clean.adapter;

import com.pelnotia.master.model.FileInfoGroupModel;

public final class GroupTypeResolver extends com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<com.pelnotia.master.model.FileInfoGroupModel> {
    
    public GroupTypeResolver() {
        super();
    }
    
    /**
     * 获取item类型
     */
    @java.lang.Override
    public int getItemType(@org.jetbrains.annotations.NotNull
    java.util.List data, int position) {
        return ((FileInfoGroupModel) data.get(position)).getType();
    }
}
