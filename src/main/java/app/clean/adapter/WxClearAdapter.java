/*
 * Binds cleanup-category models to rows with a title, subtitle and icon, plus one of three views:
 * a spinner, a size-labelled checkbox or a status text. Three fields pick which view shows,
 * checked in order: the clean flag, then the scan flag, then the total size. Toggling the checkbox
 * stores the selection in the model and hands that model to the onSelectChanged callback if one is
 * set.
 */
package app.clean.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.ViewUtils;

import com.pelnotia.master.model.WxClearModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WxClearAdapter extends BaseQuickAdapter<WxClearModel, BaseViewHolder> {
   /**
    * Optional; null means a toggle only updates the model.
    */
   @Nullable
   public Function1<? super WxClearModel, Unit> onSelectChanged;

   public WxClearAdapter(@NotNull List<WxClearModel> list) {
      super(com.pelnotia.master.R.layout.item_wx_clear, list);
      Intrinsics.checkNotNullParameter(list, "list");
   }

   @Override
   public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull WxClearModel item) {
      Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");

      ProgressBar  progressBar  =  (ProgressBar)baseViewHolder.getView( com.pelnotia.master.R.id.progressBar);
      CheckBox     cbSelect     =  (CheckBox)baseViewHolder.getView(com.pelnotia.master.R.id.cb_select);
      TextView     tvStatus     =  (TextView)baseViewHolder.getView(com.pelnotia.master.R.id.tv_status);
      baseViewHolder.setText(com.pelnotia.master.R.id.tv_title, item.getTitle());
      baseViewHolder.setText(com.pelnotia.master.R.id.tv_subtitle, item.getSubTitle());
      baseViewHolder.setImageResource(com.pelnotia.master.R.id.iv_icon, item.getIcon());

      // A cleaned item shows only the status text with a fixed label, even if its scan flag is
      // still set.
      if (item.isClean()) {
         ViewUtils.hide(progressBar);
         ViewUtils.hide(cbSelect);
         ViewUtils.show(tvStatus);
         tvStatus.setText("清理完成");
      } else if (item.isScan()) {
         ViewUtils.show(progressBar);
         ViewUtils.hide(cbSelect);
         ViewUtils.hide(tvStatus);
      } else {
          ViewUtils.hide(progressBar);
          long total = item.getTotalSize();
         // A total of zero or less shows the status text with a fixed label instead of the
         // checkbox.
         if (total > 0) {
             ViewUtils.hide(tvStatus);
             ViewUtils.show(cbSelect);
         } else {
            ViewUtils.hide(cbSelect);
             ViewUtils.show(tvStatus);
             tvStatus.setText("未发现");
         }

          // Cleared first so that restoring this item's state cannot run the listener left from
          // the row's previous item.
          cbSelect.setOnCheckedChangeListener(null);
          cbSelect.setChecked(item.isSelect());
          cbSelect.setText(item.getTotalSizeSrc());
      }

         // Attached in every state and captures this bind's item. In the clean and scanning states
         // the box is hidden and its checked state is left as it was.
         cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
          item.setSelect(isChecked);

          // Read at toggle time, so a callback set after binding still applies.
          Function1<WxClearModel, Unit>  listener = getOnSelectChanged();
          if (listener != null) {
             Unit result = listener.invoke(item);
          }

      });
   }

   @Nullable
   public final Function1<WxClearModel, Unit> getOnSelectChanged() {
      return (Function1<WxClearModel, Unit>) this.onSelectChanged;
   }

   public final void setOnSelectChanged(@Nullable Function1<? super WxClearModel, Unit> listener) {
      this.onSelectChanged = listener;
   }
}
