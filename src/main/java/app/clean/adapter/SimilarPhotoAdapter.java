/*
 * Binds groups of similar photos to cards that show a photo count, a select-all label and a grid
 * of thumbnails. Each bind rebuilds the grid. The group's first photo becomes a large cell, and
 * the rest fill a four-column grid around and below it. Each thumbnail's checkbox writes its
 * photo's select flag, toggles a mask, and reports the whole group to onPhotoSelect. The
 * select-all label only forwards the group to onSelectAll.
 */
package app.clean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import app.data.ImageSimilarityHelper;
import app.util.ContextUtilsKt;
import app.util.LogUtils;
import app.util.ViewUtils;

import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.SimilarPhotoModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SimilarPhotoAdapter extends BaseQuickAdapter<SimilarPhotoModel, BaseViewHolder> {
   /**
    * Receives the group after any one of its photos is ticked or unticked.
    */
   @Nullable
   public Function1<? super SimilarPhotoModel, Unit> onPhotoSelect;
   /**
    * Receives the group when its select-all label is tapped; null means taps do nothing.
    */
   @Nullable
   public Function1<? super SimilarPhotoModel, Unit> onSelectAll;

   public SimilarPhotoAdapter(@NotNull List<SimilarPhotoModel> list) {
      super(com.pelnotia.master.R.layout.item_similar_photo, list);
      Intrinsics.checkNotNullParameter(list, "list");
   }

   @Override
   public void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull SimilarPhotoModel item) {
      Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      GridLayout glPhoto = baseViewHolder.getView(com.pelnotia.master.R.id.gl_photo);
      // The count covers every photo in the group, the large first one included.
      baseViewHolder.setText(com.pelnotia.master.R.id.tv_photo_count, item.getList().size() + "照片");

      TextView tvSelectAll =  baseViewHolder.getView(com.pelnotia.master.R.id.tv_select_all);
      // The label text follows the group's select flag, which this adapter never sets itself.
      tvSelectAll.setText(item.isSelect() ? "取消选择" : "选择全部");

      // Changes no state itself, so the selection moves only if the onSelectAll callback changes
      // it.
      tvSelectAll.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            Function1<SimilarPhotoModel, Unit>  listener = SimilarPhotoAdapter.this.getSelectAllListener();
            if (listener != null) {
               Unit result = (Unit)listener.invoke(item);
            }

         }
      });

      fillGrid(glPhoto, item);
   }

   /**
    * Gives the anonymous click listener in addBestPhotoView the adapter's context.
    */
   public static final Context contextOf(SimilarPhotoAdapter adapter) {
      return adapter.getContext();
   }

   @Nullable
   public final Function1<SimilarPhotoModel, Unit> getPhotoSelectListener() {
      return (Function1<SimilarPhotoModel, Unit>) this.onPhotoSelect;
   }

   @Nullable
   public final Function1<SimilarPhotoModel, Unit> getSelectAllListener() {
      return (Function1<SimilarPhotoModel, Unit>) this.onSelectAll;
   }

   /**
    * Builds the grid from scratch. The list must hold at least one photo, since first() throws on
    * an empty list. Example: five photos give one large cell and four small ones at indexes 0 to
    * 3.
    */
   public final void fillGrid(GridLayout layout, SimilarPhotoModel model) {
      // The holder may be recycled from another group, so its old cells are dropped first.
      layout.removeAllViews();

      FileInfoModel bestPhoto  = CollectionsKt.first(model.getList());
      // A one-photo group yields an empty sublist and so only the large cell.
      List<FileInfoModel> photos = model.getList().subList(1, model.getList().size());
      addBestPhotoView(bestPhoto, layout, model);

      int len = photos.size();

      for (int index = 0; index < len; ++index) {
         FileInfoModel photoItem = photos.get(index);
         addPhotoItem(photoItem, index, layout, model);
      }

   }

   /**
    * Adds the group's large cell, square, with each side half the screen width.
    */
   public final void addBestPhotoView(final FileInfoModel photo, GridLayout layout, final SimilarPhotoModel model) {
      View view = ContextUtilsKt.inflate2(this.getContext(), com.pelnotia.master.R.layout.item_photo_best, (ViewGroup) null);
      ImageView   imgView     = (ImageView)view.findViewById(com.pelnotia.master.R.id.img_view);
      View        selectMask = (View)view.findViewById(com.pelnotia.master.R.id.select_mask);
      CheckBox    cbSelect   = (CheckBox)view.findViewById(com.pelnotia.master.R.id.cb_select);

      Glide.with(this.getContext()).load(photo.getFileUri()).into(imgView);

      // Half the screen width equals two of the quarter-width cells used by addPhotoItem.
      int size = ContextUtilsKt.getScreenWidth(this.getContext()) / 2;
      GridLayout.LayoutParams params = new GridLayout.LayoutParams();
      params.setGravity(0);
      params.width = params.height = size;
      // spans the first two rows and columns
      params.columnSpec = GridLayout.spec(0, 2);
      params.rowSpec = GridLayout.spec(0, 2);

      ViewUtils.setShown(selectMask, photo.isSelect());
      Intrinsics.checkNotNullExpressionValue(cbSelect, "cbSelect");
      // Set before the listener is attached, so showing the stored state does not fire it; the
      // view is newly inflated and carries no earlier listener.
      cbSelect.setChecked(photo.isSelect());
      cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            photo.setSelect(isChecked);
            ViewUtils.setShown(selectMask, isChecked);
            Function1<SimilarPhotoModel, Unit>  listener = getPhotoSelectListener();
            if (listener != null) {
               // Passes the group rather than the photo, so the callback sees every photo's flag.
               Unit result = (Unit)listener.invoke(model);
            }

         }
      });

      // logs the similarity of the best photo to each of the others
      imgView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clickedView) {
            Iterable otherPhotos = model.getList().subList(1, model.getList().size());
            Iterator iterator = otherPhotos.iterator();

            while(iterator.hasNext()) {
               FileInfoModel photoItem = (FileInfoModel)iterator.next();

               // Compares against each of the others in list order; the results are only logged,
               // not stored.
               double result = ImageSimilarityHelper.INSTANCE.compare(contextOf(SimilarPhotoAdapter.this), photo, photoItem);
               LogUtils.logInfo("compare:item=" + photo.getTitle() + ",cur=" + photoItem.getTitle() + ",diff=" + result);
            }

         }
      });
      layout.addView(view, (ViewGroup.LayoutParams)params);
   }

   /**
    * Adds one small cell; index is the photo's position among the photos after the first.
    */
   public final void addPhotoItem(final FileInfoModel photo, int index, GridLayout layout, final SimilarPhotoModel model) {
      View view = ContextUtilsKt.inflate2(this.getContext(), com.pelnotia.master.R.layout.item_photo_normal, (ViewGroup) null);
      ImageView   imgView     = (ImageView)view.findViewById(com.pelnotia.master.R.id.img_view);
      View        selectMask = (View)view.findViewById(com.pelnotia.master.R.id.select_mask);
      CheckBox    cbSelect   = (CheckBox)view.findViewById(com.pelnotia.master.R.id.cb_select);


      GridLayout.LayoutParams params = new GridLayout.LayoutParams();
      params.setGravity(0);
      // Half-dp margins on each side leave a thin gap between cells.
      int padding = (int)ContextUtilsKt.dpToPx(this.getContext(), 0.5F);
      params.setMargins(padding, padding, padding, padding);
      params.width = ContextUtilsKt.getScreenWidth(this.getContext()) / 4;
      params.height = ContextUtilsKt.getScreenWidth(this.getContext()) / 4;
      // Position in the full list, where the large photo is 0.
      int finalIndex = index + 1;
      // the best photo takes the top-left 2x2 cells; the others fill the rest of a four-column grid
      if (finalIndex < 3) {
         // Positions 1 and 2 take row 0, columns 2 and 3.
         params.rowSpec = GridLayout.spec(0);
         params.columnSpec = GridLayout.spec(finalIndex + 1);
      } else if (finalIndex < 5) {
         // Positions 3 and 4 take row 1, columns 2 and 3.
         params.rowSpec = GridLayout.spec(1);
         params.columnSpec = GridLayout.spec(finalIndex - 1);
      } else {
         // From position 5 on, four cells fill each row starting at row 2: position 5 is row 2
         // column 0, 8 is row 2 column 3, and 9 is row 3 column 0.
         int offset = finalIndex - 5;
         params.rowSpec = GridLayout.spec(offset / 4 + 2);
         params.columnSpec = GridLayout.spec(offset % 4);
      }

      Glide.with(this.getContext()).load(photo.getFileUri()).into(imgView);
      ViewUtils.setShown(selectMask, photo.isSelect());
      Intrinsics.checkNotNullExpressionValue(cbSelect, "cbSelect");
      cbSelect.setChecked(photo.isSelect());
      cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            photo.setSelect(isChecked);
            ViewUtils.setShown(selectMask, isChecked);
            Function1<SimilarPhotoModel, Unit>  listener = getPhotoSelectListener();
            if (listener != null) {
               Unit result = (Unit)listener.invoke(model);
            }

         }
      });

      // Small cells get a handler that does nothing on tap.
      imgView.setOnClickListener(NoOpClickListener.instance);
      layout.addView(view, (ViewGroup.LayoutParams)params);
   }

   /**
    * Read when a box is toggled, so the listener applies to cells already built.
    */
   public final void setPhotoSelectListener(@Nullable Function1<? super SimilarPhotoModel, Unit> listener) {
      this.onPhotoSelect = listener;
   }

   public final void setSelectAllListener(@Nullable Function1<? super SimilarPhotoModel, Unit> listener) {
      this.onSelectAll = listener;
   }
}
