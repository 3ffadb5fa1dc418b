/*
 * One shared, stateless span lookup that decides by view type alone and never reads the position
 * or the layout manager.
 */
package app.clean.adapter;

public final class GroupSpanSizeLookup implements com.chad.library.adapter.base.listener.GridSpanSizeLookup {
    public static final app.clean.adapter.GroupSpanSizeLookup INSTANCE = new app.clean.adapter.GroupSpanSizeLookup();
    
    // 分组标题占满一行，其余每项占一格
    @java.lang.Override
    public final int getSpanSize(@org.jetbrains.annotations.NotNull
    androidx.recyclerview.widget.GridLayoutManager layoutManager, int viewType, int position) {
        // -1111 is the title type that FileGroupAdapter registers and GroupTypeResolver returns.
        if (viewType == -1111) {
            return 4;
        }
        return 1;
    }
}
