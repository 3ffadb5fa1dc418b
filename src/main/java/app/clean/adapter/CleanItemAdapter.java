/*
 * Binds each clean-category model to one row of the item_clean_group layout: title, description,
 * size text, a spinner that stands in for the size while the item scans, and a checkbox. The
 * checkbox reads its state from the model when bound and writes it back through a
 * CleanItemCheckListener, so the model object held in the list, not the view, keeps the selection.
 */
package app.clean.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.ViewUtils;

import com.pelnotia.master.model.CleanItemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CleanItemAdapter extends BaseQuickAdapter<CleanItemModel, BaseViewHolder> {
   public CleanItemAdapter(@NotNull List<CleanItemModel> list) {
      super(com.pelnotia.master.R.layout.item_clean_group, list);
      Intrinsics.checkNotNullParameter(list, "list");
   }

   @Override
   public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull CleanItemModel item) {
      Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      ProgressBar    progressBar   =(ProgressBar) baseViewHolder.getView(com.pelnotia.master.R.id.progressBar);
      CheckBox       cbSelect      =(CheckBox)baseViewHolder.getView(com.pelnotia.master.R.id.cb_select);
      TextView       tvSize        = (TextView)baseViewHolder.getView(com.pelnotia.master.R.id.tv_size);
      baseViewHolder.setText(com.pelnotia.master.R.id.tv_title, item.getTitle());
      baseViewHolder.setText(com.pelnotia.master.R.id.tv_desc, item.getDesc());
      baseViewHolder.setText(com.pelnotia.master.R.id.tv_size, item.getTotalSizeSrc());
      // The size is shown only once scanning ends; during a scan the spinner takes its place.
      if (item.isScan()) {
         ViewUtils.show(progressBar);
         ViewUtils.hide(tvSize);
      } else {
         ViewUtils.hide(progressBar);
         ViewUtils.show(tvSize);
      }
      // The four media categories show the item's own checked flag (true until the user clears
      // it), and with no default branch every other type stays false.
      boolean checked = false;

      switch(item.getItemType()) {
         case CLEAN_SCREENSHOT_PHONE:
         case CLEAN_LARGE_VIDEO:
         case CLEAN_SIMILAR_PHOTO:
         case CLEAN_SMALL_VIDEO: {
             checked = item.isChecked();
         }
      }

      // A recycled box still holds the listener of the item it showed before.
      cbSelect.setOnCheckedChangeListener(null);
      cbSelect.setChecked(checked);
      // A new listener per bind holds only this call's item, so a tick updates the model the row
      // shows now.
      cbSelect.setOnCheckedChangeListener(new CleanItemCheckListener(item));

   }
}
