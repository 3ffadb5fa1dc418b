/*
 * Renders a grid of FileInfoGroupModel items that are either group title rows (type -1111) or
 * image and video tiles keyed by FileType value. GroupTypeResolver takes each item's type from
 * getType(), the constructor registers a layout for each of the three types, and
 * GroupSpanSizeLookup sets how many columns each type spans. convert branches on the same type.
 * Tiles load their file URI with Glide, pass taps to itemClickListener and keep the model's select
 * flag and mask in step through FileSelectListener. Titles bind their title and time texts and
 * report checkbox changes to titleSelectListener.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pelnotia.master.model.FileInfoGroupModel;
import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.FileInfoTitleModel;
import com.pelnotia.master.model.FileType;

public final class FileGroupAdapter extends com.chad.library.adapter.base.BaseDelegateMultiAdapter<com.pelnotia.master.model.FileInfoGroupModel, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    /**
     * Receives the tapped tile's item. When it is null, tile taps are ignored.
     */
    @org.jetbrains.annotations.Nullable
    public kotlin.jvm.functions.Function1<? super com.pelnotia.master.model.FileInfoGroupModel, kotlin.Unit> itemClickListener;
    /**
     * Receives the title item after its checkbox changes and its title model's select flag has
     * been updated. When it is null, only that update happens.
     */
    @org.jetbrains.annotations.Nullable
    public kotlin.jvm.functions.Function1<? super com.pelnotia.master.model.FileInfoGroupModel, kotlin.Unit> titleSelectListener;
    
    public FileGroupAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.pelnotia.master.model.FileInfoGroupModel> list) {
        super(list);
        // The resolver reads getType(), so each value it can return needs a layout registered
        // below. If getMultiTypeDelegate() returns null, that registration is skipped.
        setMultiTypeDelegate(new GroupTypeResolver());
        com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<FileInfoGroupModel> titleDelegate = getMultiTypeDelegate();
        if (titleDelegate != null) {
            // 分组标题
            titleDelegate.addItemType(-1111, R.layout.item_file_group_title);
        }
        com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<FileInfoGroupModel> imageDelegate = getMultiTypeDelegate();
        if (imageDelegate != null) {
            imageDelegate.addItemType(FileType.IMG.getValue(), R.layout.view_media_image);
        }
        com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<FileInfoGroupModel> videoDelegate = getMultiTypeDelegate();
        if (videoDelegate != null) {
            videoDelegate.addItemType(FileType.VIDEO.getValue(), R.layout.view_media_video);
        }
        // Title rows span more columns than tiles; GroupSpanSizeLookup holds the counts.
        setGridSpanSizeLookup(GroupSpanSizeLookup.INSTANCE);
    }
    
    @org.jetbrains.annotations.Nullable
    public final kotlin.jvm.functions.Function1<com.pelnotia.master.model.FileInfoGroupModel, kotlin.Unit> getItemClickListener() {
        return (kotlin.jvm.functions.Function1<FileInfoGroupModel, kotlin.Unit>) itemClickListener;
    }
    
    public final void setItemClickListener(@org.jetbrains.annotations.Nullable
    kotlin.jvm.functions.Function1<? super com.pelnotia.master.model.FileInfoGroupModel, kotlin.Unit> listener) {
        itemClickListener = listener;
    }
    
    @org.jetbrains.annotations.Nullable
    public final kotlin.jvm.functions.Function1<com.pelnotia.master.model.FileInfoGroupModel, kotlin.Unit> getTitleSelectListener() {
        return (kotlin.jvm.functions.Function1<FileInfoGroupModel, kotlin.Unit>) titleSelectListener;
    }
    
    public final void setTitleSelectListener(@org.jetbrains.annotations.Nullable
    kotlin.jvm.functions.Function1<? super com.pelnotia.master.model.FileInfoGroupModel, kotlin.Unit> listener) {
        titleSelectListener = listener;
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.FileInfoGroupModel item) {
        // -1111 marks a title row, and every other type is bound as a media tile. Both media
        // layouts therefore need img_view, select_mask and cbSelect.
        int type = item.getType();
        if (type != -1111) {
            FileInfoModel fileInfoModel = item.getFileInfoModel();
            ImageView imageView = (ImageView) holder.getView(R.id.img_view);
            View maskView = holder.getView(R.id.select_mask);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cbSelect);
            // When the item has no file model, Glide is given a null source.
            com.bumptech.glide.Glide.with(getContext()).load(fileInfoModel != null ? fileInfoModel.getFileUri() : null).into(imageView);
            // The listener is looked up at tap time rather than at bind time, so a listener set
            // after binding still receives taps.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    kotlin.jvm.functions.Function1<FileInfoGroupModel, kotlin.Unit> listener = FileGroupAdapter.this.getItemClickListener();
                    if (listener != null) {
                        listener.invoke(item);
                    }
                }
            });
            // A fresh FileSelectListener replaces the one from the holder's previous item before
            // setChecked runs. Any state change from the next line is therefore written to this
            // item's model and mask.
            checkBox.setOnCheckedChangeListener(new FileSelectListener(fileInfoModel, maskView));
            checkBox.setChecked(fileInfoModel != null ? fileInfoModel.isSelect() : false);
        } else {
            // setFullSpan only affects staggered grid layouts; in a GridLayoutManager the span
            // lookup set in the constructor decides the width.
            setFullSpan(holder);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cbSelect);
            FileInfoTitleModel titleModel = item.getTitleModel();
            holder.setText(R.id.tv_item_title, titleModel != null ? titleModel.getTitle() : null);
            // The checkbox's own label carries the group's time text.
            checkBox.setText(titleModel != null ? titleModel.getTime() : null);
            // 复用时先移除旧监听，避免回调到上一个条目
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(titleModel != null ? titleModel.isSelect() : false);
            // The listener stores the new state in the title model before it notifies
            // titleSelectListener with the whole group item, so the callback sees the updated
            // flag.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (titleModel != null) {
                        titleModel.setSelect(isChecked);
                    }
                    kotlin.jvm.functions.Function1<FileInfoGroupModel, kotlin.Unit> listener = FileGroupAdapter.this.getTitleSelectListener();
                    if (listener != null) {
                        listener.invoke(item);
                    }
                }
            });
        }
    }
}
