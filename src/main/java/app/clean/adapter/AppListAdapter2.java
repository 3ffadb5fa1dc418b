/*
 * Binds NotificationInfo entries to item_notification_info rows. Each row shows the title, the
 * text, the post time formatted as a year-month-day date, and the entry's own icon.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.widget.ImageView;

import app.util.FormatKt;

public final class AppListAdapter2 extends com.chad.library.adapter.base.BaseQuickAdapter<app.data.entity.NotificationInfo, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public AppListAdapter2(@org.jetbrains.annotations.NotNull
    java.util.List<app.data.entity.NotificationInfo> list) {
        super(R.layout.item_notification_info, list);
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    app.data.entity.NotificationInfo item) {
        ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
        holder.setText(R.id.tv_notify_title, item.getTitle());
        holder.setText(R.id.tv_notify_content, item.getText());
        holder.setText(R.id.tv_notify_time, FormatKt.formatDate(item.getPostTime(), "yyyy-MM-dd"));
        // A notification without a drawable gets the default app icon. Setting an image on every
        // bind also replaces whatever a recycled row showed before.
        if (item.getIcon() == null) {
            iconView.setImageResource(R.mipmap.app_icon_default);
        } else {
            iconView.setImageDrawable(item.getIcon());
        }
    }
}
