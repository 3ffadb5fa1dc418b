/*
 * Binds MenuModelP entries to item_menu rows that show a title and an icon loaded from the model's
 * icon string.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.widget.ImageView;

import app.util.ImageLoader;

public final class MenuAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<com.app.model.protocol.MenuModelP, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public MenuAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.app.model.protocol.MenuModelP> list) {
        super(R.layout.item_menu, list);
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.app.model.protocol.MenuModelP item) {
        ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
        holder.setText(R.id.tv_title, item.getTitle());
        String icon = item.getIcon();
        // The call goes through Kotlin's default-arguments bridge. Its flag value of 6 decides
        // which trailing arguments take ImageLoader.load's defaults instead of the values passed
        // here.
        ImageLoader.load$default(iconView, icon, 0.0F, null, 6, null);
    }
}
