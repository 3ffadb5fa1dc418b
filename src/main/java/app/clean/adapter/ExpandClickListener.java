/*
 * On each click, flips a group's expanded flag and then shows or hides the child layout from the
 * new value, keeping the model and the visibility in step.
 */
package app.clean.adapter;

import android.view.View;
import android.widget.LinearLayout;

import app.util.ViewUtils;

import com.pelnotia.master.model.SmartCleanModel;

public final class ExpandClickListener implements View.OnClickListener {
   public final SmartCleanModel cleanModel;
   public final LinearLayout layoutView;

   @Override
   public final void onClick(View view) {
      cleanModel.setExpand(!cleanModel.isExpand());
      ViewUtils.setShown(layoutView, cleanModel.isExpand());
   }

   public ExpandClickListener(SmartCleanModel cleanModel, LinearLayout layoutView) {
      this.cleanModel = cleanModel;
      this.layoutView = layoutView;
   }
}
