package app.clean.adapter;

import app.util.FormatKt;

/**
 * One row per backup record, showing its time, its formatted size and its record count.
 */
public final class HistoryRecordAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<app.data.entity.BackUpContact, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public HistoryRecordAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<app.data.entity.BackUpContact> list) {
        super(2131492952, list);
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    app.data.entity.BackUpContact item) {
        holder.setText(2131297376, FormatKt.formatDate(item.getDate().getTime(), "yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss"));
        holder.setText(2131297381, FormatKt.formatSize(item.getFileSize()));
        // The count is turned into text first, so it is never taken as a resource id.
        holder.setText(2131297368, String.valueOf(item.getCount()));
    }
}
