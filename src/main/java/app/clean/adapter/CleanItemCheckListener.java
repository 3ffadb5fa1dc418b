/*
 * Stores a checkbox's new checked state into the CleanItemModel given at construction, so the
 * selection lives in the model rather than in the view.
 */
package app.clean.adapter;

import android.widget.CompoundButton;

import com.pelnotia.master.model.CleanItemModel;

public final class CleanItemCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final CleanItemModel item;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      item.setChecked(isChecked);
   }

   public CleanItemCheckListener(CleanItemModel item) {
      this.item = item;
   }
}
