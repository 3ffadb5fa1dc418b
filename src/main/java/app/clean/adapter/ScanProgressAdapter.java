/*
 * Binds PhotoManagerModel entries to item_scan_progress rows with a title, a description, a size
 * and an icon set as the background resource. While isScan() is true the row shows a progress bar
 * in place of the size text. Otherwise the size is shown and the bar is hidden.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.ViewUtils;

public final class ScanProgressAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<com.pelnotia.master.model.PhotoManagerModel, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    public ScanProgressAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.pelnotia.master.model.PhotoManagerModel> list) {
        super(R.layout.item_scan_progress, list);
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.PhotoManagerModel item) {
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_bar);
        TextView sizeView = (TextView) holder.getView(R.id.tv_size);
        holder.setText(R.id.tv_item_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getDesc());
        // The size is shown as the raw number from getFileSize() with no unit formatting, unlike
        // HistoryRecordAdapter, which uses formatSize.
        sizeView.setText(String.valueOf(item.getFileSize()));
        holder.setBackgroundResource(R.id.iv_icon, item.getIconRes());
        if (item.isScan()) {
            ViewUtils.show(progressBar);
            ViewUtils.hide(sizeView);
        } else {
            ViewUtils.hide(progressBar);
            ViewUtils.show(sizeView);
        }
    }
}
