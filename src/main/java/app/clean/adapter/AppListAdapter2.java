package app.clean.adapter;

import android.widget.ImageView;

import app.util.FormatKt;

public final class AppListAdapter2 extends com.chad.library.adapter.base.BaseQuickAdapter<app.data.entity.NotificationInfo, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public AppListAdapter2(@org.jetbrains.annotations.NotNull
    java.util.List<app.data.entity.NotificationInfo> list) {
        super(2131492958, list);
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    app.data.entity.NotificationInfo item) {
        ImageView iconView = (ImageView) holder.getView(2131296750);
        holder.setText(2131297397, item.getTitle());
        holder.setText(2131297396, item.getText());
        // Only the date part of the time is shown.
        holder.setText(2131297411, FormatKt.formatDate(item.getPostTime(), "yyyy-MM-dd"));
        // A null icon falls back to a fixed image resource. Setting an image in both branches
        // stops a recycled row keeping the previous icon.
        if (item.getIcon() == null) {
            iconView.setImageResource(2131623943);
        } else {
            iconView.setImageDrawable(item.getIcon());
        }
    }
}
