/*
 * Binds cleanup-category models to rows of the item_wx_clear layout with a title, subtitle and
 * icon. Each row also shows one of three views: a spinner, a checkbox labelled with the size, or a
 * status text. The model's scan flag and total size pick which one shows. Toggling the checkbox
 * stores the selection in the model and then passes that model to the optional onSelectChanged
 * callback.
 */
package app.clean.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.ViewUtils;

import com.pelnotia.master.model.QQClearModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QQClearAdapter extends BaseQuickAdapter<QQClearModel, BaseViewHolder> {
    /**
     * Optional; when null, a toggle only updates the model.
     */
    public Function1<? super QQClearModel, Unit> onSelectChanged;

    public QQClearAdapter(@NotNull List<QQClearModel> list) {
        super(com.pelnotia.master.R.layout.item_wx_clear, list);
        Intrinsics.checkNotNullParameter(list, "list");
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull QQClearModel item) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        ProgressBar  progressBar  =  (ProgressBar)baseViewHolder.getView( com.pelnotia.master.R.id.progressBar);
        CheckBox     cbSelect     =  (CheckBox)baseViewHolder.getView(com.pelnotia.master.R.id.cb_select);
        TextView     tvStatus     =  (TextView)baseViewHolder.getView(com.pelnotia.master.R.id.tv_status);
        baseViewHolder.setText(com.pelnotia.master.R.id.tv_title, item.getTitle());
        baseViewHolder.setText(com.pelnotia.master.R.id.tv_subtitle, item.getSubTitle());
        baseViewHolder.setImageResource(com.pelnotia.master.R.id.iv_icon, item.getIcon());

        // Scanning shows only the spinner. After the scan, a total above zero shows the checkbox,
        // and zero or less shows the status text instead.
        if (item.isScan()) {
            ViewUtils.show(progressBar);
            ViewUtils.hide(cbSelect);
            ViewUtils.hide(tvStatus);
        } else {
            ViewUtils.hide(progressBar);
             long total = item.getTotalSize();
            if (total > 0) {
                 ViewUtils.hide(tvStatus);
                 ViewUtils.show(cbSelect);
            } else {
                 ViewUtils.hide(cbSelect);
                 ViewUtils.show(tvStatus);
            }

             // Cleared before setChecked so that restoring this item's state cannot reach the
             // listener left from the row's previous item.
             cbSelect.setOnCheckedChangeListener(null);
             cbSelect.setChecked(item.isSelect());
             cbSelect.setText(item.getTotalSizeSrc());
         }

        // The lambda captures this bind's item, so a later toggle writes to the model the row now
        // shows.
        cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
             item.setSelect(isChecked);

             // Read when the box is toggled, so a callback set after binding still applies.
             Function1<QQClearModel, Unit>  listener = getOnSelectChanged();
             if (listener != null) {
                 Unit result = listener.invoke(item);
             }

        });
    }

    @Nullable
    public final Function1<QQClearModel, Unit> getOnSelectChanged() {
        return (Function1<QQClearModel, Unit>) this.onSelectChanged;
    }

    public final void setOnSelectChanged(@Nullable Function1<? super QQClearModel, Unit> listener) {
        this.onSelectChanged = listener;
    }
}
