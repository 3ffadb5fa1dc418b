/*
 * Renders private album items as image or video tiles, with an edit mode in which each tile shows
 * a checkbox and selected tiles show a mask. BaseMultiItemQuickAdapter picks each layout from the
 * item's own type, with 2 mapped to the image layout and 1 to the video layout. A checkbox change
 * writes the item's select flag, updates the mask and then calls checkedCallback.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import app.util.ViewUtils;

public final class PrivateAlbumAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<com.pelnotia.master.model.PrivateAlbumMultiItem, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    /**
     * convert reads this flag, so after setEditMode a row changes only when it is bound again.
     */
    public boolean editMode;
    @org.jetbrains.annotations.Nullable
    public kotlin.jvm.functions.Function0<kotlin.Unit> checkedCallback;
    
    public PrivateAlbumAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.pelnotia.master.model.PrivateAlbumMultiItem> data) {
        super(data);
        addItemType(2, R.layout.view_media_image);
        addItemType(1, R.layout.view_media_video);
    }
    
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
    
    @org.jetbrains.annotations.Nullable
    public final kotlin.jvm.functions.Function0<kotlin.Unit> getCheckedCallback() {
        return checkedCallback;
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.PrivateAlbumMultiItem item) {
        ImageView imageView = (ImageView) holder.getView(R.id.img_view);
        View maskView = holder.getView(R.id.select_mask);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbSelect);
        // Outside edit mode this block only hides the checkbox and leaves the mask as it was.
        if (editMode) {
            ViewUtils.show(checkBox);
            if (item.isSelect()) {
                ViewUtils.show(maskView);
            } else {
                ViewUtils.hide(maskView);
            }
        } else {
            ViewUtils.hide(checkBox);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                item.setSelect(isChecked);
                if (item.isSelect()) {
                    ViewUtils.show(maskView);
                } else {
                    ViewUtils.hide(maskView);
                }
                kotlin.jvm.functions.Function0<kotlin.Unit> callback = PrivateAlbumAdapter.this.getCheckedCallback();
                if (callback != null) {
                    callback.invoke();
                }
            }
        });
        // The listener is attached before setChecked. If the recycled box's state differs, it runs
        // during binding and invokes checkedCallback.
        checkBox.setChecked(item.isSelect());
        // Image and video items alike are loaded from the model's file path.
        com.bumptech.glide.Glide.with(getContext()).load(item.getModel().getPath()).into(imageView);
        holder.getItemViewType();
    }
}
