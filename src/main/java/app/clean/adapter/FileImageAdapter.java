/*
 * Renders FileInfoModel items as image or video tiles, choosing the layout by FileType through
 * FileTypeResolver. Each bind loads the file URI with Glide and wires the checkbox: checking it
 * shows the selection mask and reports the item and its new state to selectListener. The model's
 * select flag is only read here and never written.
 */
package app.clean.adapter;

import com.pelnotia.master.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.FileType;

import app.util.ViewUtils;

public final class FileImageAdapter extends com.chad.library.adapter.base.BaseDelegateMultiAdapter<com.pelnotia.master.model.FileInfoModel, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    /**
     * Receives the item and its new checked state. When it is null, a change only toggles the
     * mask.
     */
    @org.jetbrains.annotations.Nullable
    public kotlin.jvm.functions.Function2<? super com.pelnotia.master.model.FileInfoModel, ? super java.lang.Boolean, kotlin.Unit> selectListener;
    
    public FileImageAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.pelnotia.master.model.FileInfoModel> list) {
        super(list);
        // Layouts are keyed by FileType values, matching what FileTypeResolver returns. If getMultiTypeDelegate()
        // returns null, those types stay unregistered.
        setMultiTypeDelegate(new FileTypeResolver());
        com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<FileInfoModel> imageDelegate = getMultiTypeDelegate();
        if (imageDelegate != null) {
            imageDelegate.addItemType(FileType.IMG.getValue(), R.layout.view_media_image);
        }
        com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<FileInfoModel> videoDelegate = getMultiTypeDelegate();
        if (videoDelegate != null) {
            videoDelegate.addItemType(FileType.VIDEO.getValue(), R.layout.view_media_video);
        }
    }
    
    @org.jetbrains.annotations.Nullable
    public final kotlin.jvm.functions.Function2<com.pelnotia.master.model.FileInfoModel, java.lang.Boolean, kotlin.Unit> getSelectListener() {
        return (kotlin.jvm.functions.Function2<FileInfoModel, Boolean, kotlin.Unit>) selectListener;
    }
    
    public final void setSelectListener(@org.jetbrains.annotations.Nullable
    kotlin.jvm.functions.Function2<? super com.pelnotia.master.model.FileInfoModel, ? super java.lang.Boolean, kotlin.Unit> listener) {
        selectListener = listener;
    }
    
    @java.lang.Override
    public void convert(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.FileInfoModel item) {
        ImageView imageView = (ImageView) holder.getView(R.id.img_view);
        View maskView = holder.getView(R.id.select_mask);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbSelect);
        com.bumptech.glide.Glide.with(getContext()).load(item.getFileUri()).into(imageView);
        // This listener never calls setSelect on the model, so a caller that needs the flag
        // updated has to do it inside selectListener.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    ViewUtils.show(maskView);
                } else {
                    ViewUtils.hide(maskView);
                }
                // The listener is looked up when the change happens, so replacing it also affects
                // rows that are already bound.
                kotlin.jvm.functions.Function2<FileInfoModel, Boolean, kotlin.Unit> listener = FileImageAdapter.this.getSelectListener();
                if (listener != null) {
                    listener.invoke(item, isChecked);
                }
            }
        });
        // The listener is attached before this call. If the recycled box's state differs from
        // item.isSelect(), the mask changes and selectListener is called during binding.
        checkBox.setChecked(item.isSelect());
    }
}
