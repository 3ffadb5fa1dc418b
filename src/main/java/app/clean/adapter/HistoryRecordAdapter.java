/*
 * Binds BackUpContact backup records to item_history_record rows: the backup time as a full date
 * and time with seconds, the file size through FormatKt.formatSize, and the record count.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import app.util.FormatKt;

public final class HistoryRecordAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<app.data.entity.BackUpContact, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public HistoryRecordAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<app.data.entity.BackUpContact> list) {
        super(R.layout.item_history_record, list);
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    app.data.entity.BackUpContact item) {
        // The Date is turned into epoch milliseconds with getTime(), the same long timestamp form
        // AppListAdapter2 passes to formatDate.
        holder.setText(R.id.tv_date, FormatKt.formatDate(item.getDate().getTime(), "yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss"));
        holder.setText(R.id.tv_backup_size, FormatKt.formatSize(item.getFileSize()));
        // The count is converted to a String first, because an int passed to setText would be
        // taken as a string resource id.
        holder.setText(R.id.tv_record_count, String.valueOf(item.getCount()));
    }
}
