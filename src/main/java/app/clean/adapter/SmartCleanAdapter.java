/*
 * Binds cleanup groups to expandable cards. Each card has a header with an icon, a title, and
 * either a size-labelled checkbox or a spinner while scanning, plus a child layout with one row
 * per item in the group. Each bind rebuilds the child rows and sets their visibility from the
 * group's expand flag; tapping the header toggles that flag through ExpandClickListener. Group and
 * child checkboxes write their model's select flag and then report to groupSelectListener or
 * childSelectListener if set. The adapter never passes a group tick down to its children itself.
 */
package app.clean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ViewUtils;

import com.pelnotia.master.model.AppInfoModel;
import com.pelnotia.master.model.SmartCleanItemModel;
import com.pelnotia.master.model.SmartCleanItemType;
import com.pelnotia.master.model.SmartCleanModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SmartCleanAdapter extends BaseQuickAdapter<SmartCleanModel, BaseViewHolder> {
   /**
    * Called with the group and its new checked state.
    */
   @Nullable
   public Function2<? super SmartCleanModel, ? super Boolean, Unit> groupSelectListener;
   /**
    * Called with the owning group and the child whose box changed.
    */
   @Nullable
   public Function2<? super SmartCleanModel, ? super SmartCleanItemModel, Unit>  childSelectListener;

   public SmartCleanAdapter(@NotNull List<SmartCleanModel> list) {
      super(com.pelnotia.master.R.layout.item_smart_clean, list);
      Intrinsics.checkNotNullParameter(list, "list");
   }

   @Override
   public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull final SmartCleanModel item) {
      Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");

      RelativeLayout  container      = baseViewHolder.getView( com.pelnotia.master.R.id.layout_group);
      ImageView       ivIcon         = baseViewHolder.getView(com.pelnotia.master.R.id.iv_icon);
      ProgressBar     progressBar    = baseViewHolder.getView(com.pelnotia.master.R.id.progressBar);
      TextView        tvTitle        = baseViewHolder.getView(com.pelnotia.master.R.id.tv_title);
      CheckBox        cbSelect       = baseViewHolder.getView(com.pelnotia.master.R.id.cb_select);
      LinearLayout    layoutChild    = baseViewHolder.getView(com.pelnotia.master.R.id.layout_child);
      // The checkbox carries the size text, so during a scan the spinner replaces both.
      if (item.isScan()) {
         ViewUtils.show(progressBar);
         ViewUtils.hide(cbSelect);
      } else {
         ViewUtils.hide(progressBar);
         ViewUtils.show(cbSelect);
      }

      cbSelect.setText(item.getTotalSizeSrc());
      // Visibility follows the stored expand flag so a recycled holder does not keep the previous
      // group's state. Old rows are cleared before this group's rows are added.
      ViewUtils.setShown(layoutChild, item.isExpand());
      layoutChild.removeAllViews();

      ivIcon.setImageResource(item.getIcon());
      if (!item.getList().isEmpty()) {
         Iterator iterator = item.getList().iterator();

         while(iterator.hasNext()) {
            SmartCleanItemModel childItem = (SmartCleanItemModel)iterator.next();
            // The group's type decides how each child row gets its title and icon.
            addChildItem(childItem, item, layoutChild, item.getType());
         }
      }

      // A new listener per bind holds this group and this holder's child layout.
      container.setOnClickListener(new ExpandClickListener(item, layoutChild));
      cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            item.setSelect(isChecked);
            Function2<SmartCleanModel, Boolean, Unit>  listener = getGroupSelectListener();
            if (listener != null) {
               Unit result = (Unit)listener.invoke(item, isChecked);
            }

         }
      });

      // The listener is already attached, so this fires it whenever the recycled box's state
      // differs from item.isSelect(). The group callback may therefore run during binding with the
      // model's own value.
      cbSelect.setChecked(item.isSelect());

      tvTitle.setText(item.getTitle());
   }

   /**
    * Inflates one child row, fills its title and icon by group type, and appends it to layout. The
    * row's checkbox writes the child's select flag and reports the group and child to
    * childSelectListener.
    */
   public final void addChildItem(SmartCleanItemModel item, SmartCleanModel model, LinearLayout layout, SmartCleanItemType type) {
      View view = LayoutInflater.from(this.getContext())
              .inflate(com.pelnotia.master.R.layout.item_smart_clean_child, null);
      final  TextView     tvTitle  = (TextView)view.findViewById(com.pelnotia.master.R.id.tv_title);
      ImageView           ivIcon   = (ImageView)view.findViewById(com.pelnotia.master.R.id.iv_icon);
      final  CheckBox    cbSelect =  (CheckBox)view.findViewById(com.pelnotia.master.R.id.cb_select);

      Intrinsics.checkNotNullExpressionValue(cbSelect, "cbSelect");
      cbSelect.setText(item.getTotalSizeSrc());

      // Any type without a case here leaves the title and icon as inflated.
      switch (type){
         case CACHE_GARBAGE_TYPE:
         case AD_GARBAGE_TYPE:{
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            AppInfoModel infoModel = item.getAppInfoModel();
            // Null app info leaves the title and icon empty rather than failing.
            tvTitle.setText(infoModel != null ? infoModel.getAppName() : null);
            AppInfoModel infoModel2 = item.getAppInfoModel();
            ivIcon.setImageDrawable(infoModel2 != null ? infoModel2.getAppIcon() : null);
         }
         break;

         case APP_PACKAGE_GARBAGE_TYPE:{
            // Without app info, the first file's title and a fixed icon are shown instead; first()
            // throws if the file list is empty.
            if (item.getAppInfoModel() != null){
               Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
               AppInfoModel infoModel = item.getAppInfoModel();
               tvTitle.setText(infoModel != null ? infoModel.getAppName() : null);
               AppInfoModel infoModel2 = item.getAppInfoModel();
               ivIcon.setImageDrawable(infoModel2 != null ? infoModel2.getAppIcon() : null);
            }else{
               Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
               tvTitle.setText(CollectionsKt.first(item.getFileList()).getTitle());
               ivIcon.setImageResource(com.pelnotia.master.R.mipmap.immersive_small_project_icon);
            }
         }
         break;

         case SYSTEM_GARBAGE_TYPE:{
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            tvTitle.setText("系统垃圾");
            // Set as the background, not the image, unlike the other branches.
            ivIcon.setBackgroundResource(com.pelnotia.master.R.mipmap.immersive_small_project_icon);
         }
         break;
      }

      cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            item.setSelect(isChecked);
            Function2<SmartCleanModel, SmartCleanItemModel, Unit>  listener = getChildSelectListener();
            if (listener != null) {
                Unit result = (Unit)listener.invoke(model, item);
            }

         }
      });
      // On a freshly inflated row, this fires the child callback only if item.isSelect() differs
      // from the box's state in the layout.
      cbSelect.setChecked(item.isSelect());
      layout.addView(view);
   }

   /**
    * Casts the stored wildcard-typed function to the exact types the listeners are invoked with.
    */
   @Nullable
   public final Function2<SmartCleanModel, SmartCleanItemModel, Unit> getChildSelectListener() {
      return (Function2<SmartCleanModel, SmartCleanItemModel, Unit>) this.childSelectListener;
   }

   @Nullable
   public final Function2<SmartCleanModel, Boolean, Unit> getGroupSelectListener() {
      return (Function2<SmartCleanModel, Boolean, Unit>) this.groupSelectListener;
   }

   public final void setChildSelectListener(@Nullable Function2<? super SmartCleanModel, ? super SmartCleanItemModel, Unit> listener) {
      this.childSelectListener = listener;
   }

   public final void setGroupSelectListener(@Nullable Function2<? super SmartCleanModel, ? super Boolean, Unit> listener) {
      this.groupSelectListener = listener;
   }
}
