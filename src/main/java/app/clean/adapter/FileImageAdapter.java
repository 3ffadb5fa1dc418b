package app.clean.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.FileType;

import app.util.ViewUtils;

/**
 * Flat grid of image and video files, each with a select checkbox and a mask that shows while
 * selected.
 */
public final class FileImageAdapter extends e.h.a.a.a.a_2<com.pelnotia.master.model.FileInfoModel, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    @org.jetbrains.annotations.Nullable
    public h.z.c.p<? super com.pelnotia.master.model.FileInfoModel, ? super java.lang.Boolean, h.s> selectListener;
    
    public FileImageAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.pelnotia.master.model.FileInfoModel> list) {
        super(list);
        // Layouts are keyed by FileType values, matching what FileTypeResolver returns. If a0()
        // returns null, those types stay unregistered.
        b0(new FileTypeResolver());
        e.h.a.a.a.f.a_2<FileInfoModel> imageDelegate = a0();
        if (imageDelegate != null) {
            imageDelegate.a(FileType.IMG.getValue(), 2131493261);
        }
        e.h.a.a.a.f.a_2<FileInfoModel> videoDelegate = a0();
        if (videoDelegate != null) {
            videoDelegate.a(FileType.VIDEO.getValue(), 2131493262);
        }
    }
    
    @org.jetbrains.annotations.Nullable
    public final h.z.c.p<com.pelnotia.master.model.FileInfoModel, java.lang.Boolean, h.s> getSelectListener() {
        return (h.z.c.p<FileInfoModel, Boolean, h.s>) selectListener;
    }
    
    public final void setSelectListener(@org.jetbrains.annotations.Nullable
    h.z.c.p<? super com.pelnotia.master.model.FileInfoModel, ? super java.lang.Boolean, h.s> listener) {
        selectListener = listener;
    }
    
    @java.lang.Override
    public void l(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.FileInfoModel item) {
        ImageView imageView = (ImageView) holder.getView(2131296762);
        View maskView = holder.getView(2131296745);
        CheckBox checkBox = (CheckBox) holder.getView(2131296458);
        e.f.a.b_2.t(s()).i(item.getFileUri()).w0(imageView);
        // This is set before setChecked, so a recycled box that changes state updates the mask and
        // reports this item to selectListener during binding.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    ViewUtils.show(maskView);
                } else {
                    ViewUtils.hide(maskView);
                }
                // The listener is read on each change, so one set after binding still gets calls.
                // The item's own select flag is not written here.
                h.z.c.p<FileInfoModel, Boolean, h.s> listener = FileImageAdapter.this.getSelectListener();
                if (listener != null) {
                    listener.e(item, isChecked);
                }
            }
        });
        checkBox.setChecked(item.isSelect());
    }
}
